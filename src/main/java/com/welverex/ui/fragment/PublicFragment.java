/*
 * Builds the public-course screen in the same way as the discovery screen. It inflates the layout,
 * passes the inflater and the view to a PublicHandlerChain as "inflater" and "mainview", runs the
 * handlers, and wraps the view in a FrameLayout.
 */
package com.welverex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welverex.R;
import com.welverex.common.handler.publics.PublicHandlerChain;

public class PublicFragment extends Fragment {
    
    private PublicHandlerChain chain = new PublicHandlerChain();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout fl = new FrameLayout(getActivity());
        View v = inflater.inflate(R.layout.zzx_fragment_public, container, false);
        chain.put("inflater", inflater);
        chain.put("mainview", v);
        // Handlers see the view before it is attached to the frame.
        chain.doHandlers();
        fl.addView(v);
        return fl;
    }
}
