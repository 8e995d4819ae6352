/*
 * Builds the discovery screen. onCreateView inflates the fragment layout and stores the inflater
 * and that view in a FoundHandlerChain under "inflater" and "mainview". It runs the chain's
 * handlers, then returns the view wrapped in a new FrameLayout.
 */
package com.welverex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welverex.R;
import com.welverex.common.handler.found.FoundHandlerChain;

public class FoundFragment extends Fragment{
    
    private FoundHandlerChain chain = new FoundHandlerChain();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        FrameLayout fl = new FrameLayout(getActivity());
        View v = inflater.inflate(R.layout.zzx_fragment_found, container, false);
        chain.put("inflater", inflater);
        chain.put("mainview", v);
        // Handlers run while the inflated view is still detached, before it is added to the frame.
        chain.doHandlers();
        fl.addView(v);
        return fl;
    }
}
