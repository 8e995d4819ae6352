/*
 * Shows the user's reading history as course cards inside a single header view that the ListView
 * displays as its only row. onCreate builds that header, wires its "more" button, and requests
 * page 0. Each page is fetched asynchronously through HistoryController, and
 * historyControllerCallback turns every CourseDTO into a card. Cards are appended to
 * courseListContainer, so successive pages pile up below earlier ones. currentPage is the only
 * paging state, and each click on "more" advances it before the next request.
 */
package com.welverex;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welverex.common.Constants;
import com.welverex.controller.HistoryController;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.BaseActivity;
import com.welverex.ui.adapter.ListViewAdapter;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class UserHistoryActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds only the most recent page's list; it is replaced on each successful response, while
     * the cards already drawn stay on screen.
     */
    private List<BaseModel> courseList;

    /**
     * Container inside the header view; every card from every page is added here.
     */
    private ViewGroup courseListContainer;

    private ListView listView;

    /**
     * Pages are zero-based: onCreate asks for 0, and the first "more" click asks for 1.
     */
    private int currentPage = 0;
    


    /**
     * Holds only the header view built in onCreate, so the ListView shows exactly one row.
     */
    private List<View> viewList = new ArrayList<View>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzx_user_history_activity);
        judgeLogin(null, true);

         listView = (ListView) this.findViewById(R.id.zzx_history_courses_list);
         listView.setAdapter(new ListViewAdapter(this.getLayoutInflater().getContext(), viewList));
        View main = this.getLayoutInflater().inflate(R.layout.zzx_user_history_fragment, null);
                
        viewList.add(main);
           
        this.courseListContainer = (ViewGroup) main.findViewById(R.id.zzx_history_courses_item_container);
        View moreBtn = main.findViewById(R.id.zzx_history_hots_more_btn);
        moreBtn.setOnClickListener(this);
        // Must run after courseListContainer is assigned, because the response callback adds cards
        // to it.
        initAdapter();
        // Show the Up button in the action bar.
        ActionBar actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }


    private HistoryController.HistoryControllerCallback historyControllerCallback = new HistoryController.HistoryControllerCallback() {

        @Override
        public void onGetHistoryListDone(ApiResult result, Exception e, String requestKey) {
            // A null result or list, or any error, is ignored with no message. Each item is cast
            // to CourseDTO, so an item of another type throws ClassCastException.
            if (result != null && result.list != null) {
                courseList = result.list;
                for (BaseModel courseDTO : courseList) {
                    initCourseItem((CourseDTO)courseDTO);
                }
            }
            
        }

        @Override
        public void onUserHistoryTask(ApiResult result, Exception e, String requestKey) {
            
        }
    };

    public void initAdapter() {
        // 初始化adapter
        getCourseDataList(currentPage, Constants.DEFAULT_PAGE_SIZE_20);
    }

    public void getCourseDataList(int pageNo, int pageSize) {
      HistoryController historyController = new HistoryController(this, historyControllerCallback);
      // Type, page and size are turned into strings by concatenating with an empty string; for
      // example, page 2 becomes "2".
      historyController.getHistoryListAsync(Constants.HistoryType.READ.value() + "", pageNo + "", pageSize + "", "");
            
    }


    /**
     * Builds one card and appends it. The title is cut at 12 characters: a 15-character title
     * shows its first 12 followed by "...", while a title of exactly 12 is shown whole. The
     * description is cut the same way at 16. The type label is set only when getByValue finds a
     * match. getTitle and getDescription must not return null here.
     */
    public void initCourseItem(final CourseDTO courseDTO) {
        View course = this.getLayoutInflater().inflate(R.layout.zzx_fragment_recommend_courses_items, null);
        
        //图片 
        ZZXImageView courseImg = (ZZXImageView)course.findViewById(R.id.zzx_recommend_courses_item_img);
        courseImg.setImageUrl(courseDTO.getCoverImgUrl(),R.id.zzx_recommend_courses_item_img);

        //title
        if(courseDTO.getTitle().length()>12){
            ((TextView)course.findViewById(R.id.zzx_course_title)).setText(courseDTO.getTitle().substring(0, 12)+"...");
        }else{
            ((TextView)course.findViewById(R.id.zzx_course_title)).setText(courseDTO.getTitle());
        }
        //desc
        if(courseDTO.getDescription().length()>16){
            ((TextView)course.findViewById(R.id.zzx_course_desc)).setText(courseDTO.getDescription().substring(0, 16)+"...");
        }else{
            ((TextView)course.findViewById(R.id.zzx_course_desc)).setText(courseDTO.getDescription());
        }
        //type
        Constants.CourseType type = Constants.CourseType.getByValue(courseDTO.getType());
        if(type!=null){
            ((TextView)course.findViewById(R.id.zzx_course_type)).setText(type.getName());
        }
        courseListContainer.addView(course);
        
        course.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the web view for the course captured in this listener.
                IntentUtils.toWebViewActivity(UserHistoryActivity.this.getLayoutInflater().getContext(), courseDTO);
                
            }
        });
    }


    /**
     * A placeholder fragment containing a simple view.
     */

    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The false argument leaves attaching the view to the fragment manager, which places
            // it in container.
            View rootView = inflater.inflate(R.layout.zzx_fragment_user_history, container, false);
            return rootView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up/home button simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onClick(View v) {
        // The page counter is advanced before the request, so each click fetches the next unseen
        // page and its cards are appended after the earlier ones.
        currentPage ++;
        getCourseDataList(currentPage, Constants.DEFAULT_PAGE_SIZE_20);
    }

    
}
