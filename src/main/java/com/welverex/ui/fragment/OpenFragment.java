/*
 * Shows a pull-to-refresh list of open classes that grows page by page. onCreateView wires the
 * pull, end-of-list and sound listeners, binds a ListViewAdapter to viewList, and requests page 1
 * through OpenClassController. The controller callback inflates one row per returned OpenClassDTO,
 * appends it to viewList and notifies the adapter. Each pull starts a GetDataTask, which waits,
 * advances currentPage and requests that page. That page's rows arrive later through the same
 * callback.
 */
package com.welverex.ui.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.R;
import com.welverex.controller.OpenClassController;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.model.dto.OpenClassDTO;
import com.welverex.ui.adapter.ListViewAdapter;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.ui.widget.lib.pulllist.PullToRefreshBase;
import com.welverex.ui.widget.lib.pulllist.PullToRefreshListView;
import com.welverex.ui.widget.lib.pulllist.extras.SoundPullEventListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class OpenFragment extends ListFragment {
    
    private View openFragment;
    
    private PullToRefreshListView mPullRefreshListView;
    
    private LayoutInflater layoutInflater;
    
    /**
     * The page last requested. It is reset to 1 in onCreateView and increased by one on each pull.
     */
    private int currentPage = 1;
    
    private int DEFAULT_PAGE_SIZE = 20;
    
    /**
     * The adapter's backing list, so rows appended here appear after notifyDataSetChanged.
     */
    private List<View> viewList = null;
    
    private ListViewAdapter listViewAdapter;
    
    private String[] listurls = {"http://pic4.qiyipic.com/image/20140723/90/60/c8/v_106671538_m_601_m5_180_236.jpg",
            "http://pic4.qiyipic.com/image/20140821/ff/7a/v_108182506_m_601_m3_180_236.jpg",
            "http://pic0.qiyipic.com/image/20140818/44/af/v_107451397_m_601_m4_180_236.jpg",
            "http://pic9.qiyipic.com/common/lego/20140822/1d9acca6c54c465db96a3f1305aad02e.jpg",
            "http://pic3.qiyipic.com/common/lego/20140812/1d5ea46437a94a868797e96e139b578d.jpg",
            "http://img1.gtimg.com/ent/pics/hv1/96/97/1687/109722006.jpg",
            "http://pic5.qiyipic.com/image/20140814/15/65/v_108007712_m_601_m1_180_236.jpg",
            "http://pic1.qiyipic.com/common/lego/20140814/72db0842b1114850ae9c210f07f33bad.jpg",
            "http://pic5.qiyipic.com/common/lego/20140813/bfeed0a9d34a417793a637ba3a58e178.jpg",
            "http://pic7.qiyipic.com/common/lego/20140814/1b7d2cbec99a4cc39e5bce15b051a1ea.jpg",
            "http://pic8.qiyipic.com/common/lego/20140804/ebe9306b0b6644639a6dda56a99e8119.jpg",
            "http://pic4.qiyipic.com/common/lego/20140708/f5d4a4a3841f491d9deaca9989491620.jpg"};
    
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        viewList = new ArrayList<View>();
        layoutInflater = inflater;
        openFragment = inflater.inflate(R.layout.zzx_fragment_open, container, false);
        mPullRefreshListView = (PullToRefreshListView) openFragment.findViewById(R.id.frag_open_listview);
        // Each pull stamps the current date and time as the last-updated label and starts a
        // GetDataTask.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(inflater.getContext().getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                new GetDataTask().execute();
            }
        });
        // Add an end-of-list listener
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            
            // Only shows a toast; reaching the end of the list does not load anything.
            public void onLastItemVisible() {
                Toast.makeText(inflater.getContext(), "向上滑动更新", Toast.LENGTH_SHORT).show();
            }
            
        });
        // The context menu is registered on the inner ListView, not on the pull-to-refresh
        // wrapper.
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        // Need to use the Actual ListView when registering for Context
        // Menu
        registerForContextMenu(actualListView);
        
        // 增加声音监听
        SoundPullEventListener<ListView> soundListener = new SoundPullEventListener<ListView>(inflater.getContext());
        // Maps each pull state to the raw sound that plays when the list enters it.
        soundListener.addSoundEvent(PullToRefreshBase.State.PULL_TO_REFRESH, R.raw.pull_event);
        soundListener.addSoundEvent(PullToRefreshBase.State.RESET, R.raw.reset_sound);
        soundListener.addSoundEvent(PullToRefreshBase.State.REFRESHING, R.raw.refreshing_sound);
        mPullRefreshListView.setOnPullEventListener(soundListener);
        
        // The adapter receives the same viewList instance, so the callback's appends are the
        // adapter's data.
        listViewAdapter = new ListViewAdapter(inflater.getContext(), viewList);
        actualListView.setAdapter(listViewAdapter);
        
        // Recreating the view starts again from page 1 with an empty viewList.
        currentPage = 1;
        getOpenClassDataList(currentPage, DEFAULT_PAGE_SIZE);
        
        frameLayout.addView(openFragment);
        return frameLayout;
    }
    
    /**
     * Page number and size go to the controller as decimal strings, for example "1" and "20". The
     * two trailing arguments are passed as empty strings. A new controller is created for every
     * request.
     */
    public void getOpenClassDataList(int pageNo, int pageSize) {
        OpenClassController openClassController = new OpenClassController(layoutInflater.getContext(),
                openClassControllerCallback);
        openClassController.getOpenClassAsync(pageNo + "", pageSize + "", "", "");
    }

    private OpenClassController.OpenClassControllerCallback openClassControllerCallback = new OpenClassController.OpenClassControllerCallback() {
        
        // A null result is ignored, even when an exception is supplied, so a failed request adds
        // no rows. Every item in result.list is cast to OpenClassDTO, so any other model type
        // throws ClassCastException.
        @Override
        public void onGetOpenClassDone(ApiResult<BaseModel> result, Exception e, String requestKey) {
            if (result != null) {
                List<BaseModel> list = result.list;
                for (BaseModel baseModel : list) {
                    OpenClassDTO openClassDTO = (OpenClassDTO) baseModel;
                    // Rows are inflated with no parent, so each is a standalone view held only by
                    // viewList.
                    View itemView = layoutInflater.inflate(R.layout.zzx_fragment_open_item, null);
                    ZZXImageView hotimageview = (ZZXImageView) itemView
                            .findViewById(R.id.zzx_frag_public_item_img);
                    hotimageview.setImageUrl(openClassDTO.getCoverImgUrl(), R.id.zzx_frag_public_item_img);
                    TextView desc = (TextView) itemView.findViewById(R.id.zzx_frag_public_item_des);
                    desc.setText(openClassDTO.getDescription());
                    TextView placeTextView = (TextView) itemView.findViewById(R.id.zzx_frag_public_item_palace);
                    placeTextView.setText(openClassDTO.getLocation());
                    TextView titleTextView = (TextView) itemView.findViewById(R.id.zzx_frag_public_item_title);
                    titleTextView.setText(openClassDTO.getTitle());
                    TextView timeTextView = (TextView) itemView.findViewById(R.id.zzx_frag_public_item_time);
                    // The time line reads "start - end", joining the two DTO values with " - ".
                    timeTextView.setText(openClassDTO.getStartTime() + " - " + openClassDTO.getEndTime());
                    placeTextView.setText(openClassDTO.getLocation());
                    // Views are only appended, so each page follows the earlier items.
                    viewList.add(itemView);
                }
                // One notification per response covers all rows appended in the loop.
                listViewAdapter.notifyDataSetChanged();
            }
            
        }
    };
    
    /**
     * Handles a pull. doInBackground runs off the main thread, waits four seconds, moves
     * currentPage forward and issues the request for that page. For example, the first pull after
     * creation asks for page 2 with size 20. onPostExecute ends the refresh indicator, but rows
     * for the new page appear only when the controller callback runs.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // Wait, then request the next page.
                Thread.sleep(4 * 1000);
                // If the sleep is interrupted, this line and the request are skipped and the page
                // stays unchanged.
                currentPage = currentPage + 1;
                getOpenClassDataList(currentPage, DEFAULT_PAGE_SIZE);
            } catch (InterruptedException e) {
            }
            
            // The returned array is not read by onPostExecute.
            return new String[0];
        }
        
        @Override
        protected void onPostExecute(String[] result) {
            // Call onRefreshComplete when the list has been refreshed.
            listViewAdapter.notifyDataSetChanged();
            // Hides the refreshing header so the list can be pulled again.
            mPullRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
