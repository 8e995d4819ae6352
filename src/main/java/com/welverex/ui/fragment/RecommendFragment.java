/*
 * Builds the recommendation screen. It inflates the layout and places the inflater, that view and
 * the host activity in a shared map under "inflater", "fragmentView" and "activity". It then runs
 * a CourseHanlerChain over the map and returns the view inside a full-size FrameLayout.
 */
package com.welverex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welverex.R;
import com.welverex.common.handler.DefaultHandlerChain;
import com.welverex.common.handler.course.CourseHanlerChain;

import java.util.HashMap;
import java.util.Map;

public class RecommendFragment extends Fragment {
    
    /**
     * Declared as DefaultHandlerChain, so only the base type's doHandlers(Map) is called.
     */
    private DefaultHandlerChain recommendHanlerChain = new CourseHanlerChain();
    /**
     * The map lives as long as the fragment, so a later onCreateView overwrites the same three
     * keys.
     */
    private Map<String, Object> handlerMap = new HashMap<String, Object>();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame fills its parent in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(params);
        View v = inflater.inflate(R.layout.zzx_fragment_recommend, container, false);
        handlerMap.put("inflater", inflater);
        handlerMap.put("fragmentView", v);
        handlerMap.put("activity", getActivity());
        recommendHanlerChain.doHandlers(handlerMap);
        fl.addView(v);
        return fl;
    }
    
}
