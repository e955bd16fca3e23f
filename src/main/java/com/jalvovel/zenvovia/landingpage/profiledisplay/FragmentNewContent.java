/*
 * Shows the fragment_new_content layout. onCreateView inflates it only on the first call and keeps
 * it in a field, so later calls return the same view. newInstance attaches an empty argument
 * bundle. The remaining lifecycle overrides only call through to BaseFragment, apart from storing
 * the context in onAttach.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.common.base.BaseFragment;
import com.jalvovel.zenvovia.R;

public class FragmentNewContent extends BaseFragment {

    private Context context;
    private View view;
    public static FragmentNewContent newInstance() {

        FragmentNewContent o = new FragmentNewContent();
        Bundle b = new Bundle();
        o.setArguments(b);
        return o;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b =getArguments();
        if (b !=null){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The view is inflated only when none is cached, so the fragment's view keeps its state
         // across repeated onCreateView calls.
         if (view==null){
             view = inflater.inflate(R.layout.fragment_new_content, container, false);
         }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
