/*
 * Shows a scrolling list of course images, one row per entry in listurls; tapping a row opens
 * WebViewActivity. onCreate sets a ViewAdapter on the ListView and then inflates every row up
 * front into viewList. The adapter reads viewList directly, so the rows added by the loop are what
 * the list displays. Each row's click listener captures its own URL and sends it as the "imgurl"
 * extra, along with a fixed page address and Constants.IMAGES.
 */
package com.welverex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welverex.common.Constants;
import com.welverex.ui.WebViewActivity;
import com.welverex.ui.widget.ZZXImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendMoreActivity extends Activity{

    /**
     * Context taken from the activity's inflater; it is handed to the adapter and also used by the
     * click listeners to start WebViewActivity.
     */
    private Context content;
    private LayoutInflater inflater;
    
    /**
     * One prebuilt row per entry in listurls, in the same order; the adapter's count and rows come
     * straight from this list.
     */
    private List<View> viewList = new ArrayList<View>();
    
    /**
     * Each entry becomes one row, and the order here is the row order; the same string is sent as
     * "imgurl" when its row is tapped.
     */
    private String[] listurls = new String[] {
        "http://pic4.qiyipic.com/image/20140723/90/60/c8/v_106671538_m_601_m5_180_236.jpg",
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
        "http://pic4.qiyipic.com/common/lego/20140708/f5d4a4a3841f491d9deaca9989491620.jpg"
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = this.getLayoutInflater();
        content = inflater.getContext();
        
        
        View mainview = inflater.inflate(R.layout.zzx_fragment_recommend_more, null);
        this.setContentView(mainview);
        
        ListView listview = (ListView) mainview.findViewById(R.id.frag_recommend_more_listview);
        // The adapter is set while viewList is still empty; it reads the live list, so the rows
        // added by the loop below in this same onCreate are counted when the list lays out.
        listview.setAdapter(new ViewAdapter(content));
        
        
        // url is final so that each anonymous listener keeps its own row's address rather than the
        // last one in the loop.
        for(final String url : listurls) {
            View hotview = inflater.inflate(R.layout.zzx_fragment_recommend_courses_items, null);
            ZZXImageView hotimageview = (ZZXImageView) hotview.findViewById(R.id.zzx_recommend_courses_item_img);
            hotimageview.setImageUrl(url, R.id.zzx_recommend_courses_item_img);
            
            viewList.add(hotview);
            
            hotview.setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                     
                     final Context context = RecommendMoreActivity.this.content;
                   //创建intent对象
                     intent = new Intent(context, WebViewActivity.class);
                     // Every row sends the same page address and image array; only the "imgurl"
                     // extra set below differs between rows.
                     intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
                     intent.putExtra("url", "http://guoji.news.baidu.com/");
                     
                     //创建bundle对象
                     Bundle mBundle = new Bundle();
                     //存入数据
                     mBundle.putString("imgurl", url);
                     //将Bundle对象传给intent
                     intent.putExtras(mBundle);
                     // NEW_TASK lets startActivity succeed even when the context passed in is not
                     // an Activity.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     //开启Activity  
                     context.startActivity(intent);
                
                     
                 }
             });
        }
    }
    
    /**
     * Does no view recycling: every position maps to a row that was already built in onCreate.
     */
    public class ViewAdapter extends BaseAdapter{
        private Context context;
        
        public ViewAdapter(Context context){
            this.context=context;
        }

        @Override
        public int getCount() {
          return viewList.size();
        }

        @Override
        public Object getItem(int position) {
          return viewList.get(position);
        }

        @Override
        public long getItemId(int position) {
          // Row ids are just positions, so ids change if viewList is ever reordered.
          return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
          // convertView is ignored; position n always returns the same inflated row n from
          // viewList.
          return viewList.get(position);
        }
        

    }
}
