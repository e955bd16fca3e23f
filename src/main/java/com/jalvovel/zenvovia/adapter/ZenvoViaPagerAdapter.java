/*
 * Pages through a caller-supplied list of BaseFragment instances, held by reference, and uses each
 * fragment's getTitle() as its page title.
 */
package com.jalvovel.zenvovia.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvovia.common.base.BaseFragment;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.util.ArrayList;

public class ZenvoViaPagerAdapter extends FragmentPagerAdapter {
	
	private ArrayList<BaseFragment> fragments;
	
	public ZenvoViaPagerAdapter(FragmentManager fm,ArrayList<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	/**
	 * A NullPointerException from the superclass is logged as a warning and swallowed instead of
	 * crashing.
	 */
	@Override
	public void finishUpdate(ViewGroup container) {
		try {
			super.finishUpdate(container);
		} catch (NullPointerException nullPointerException) {
			SMLog.w("ZenvoViaPagerAdapter","Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
		}
	}

	@Override
	public Fragment getItem(int position) {
		
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		
		return fragments.size();
	}
	
	/**
	 * Returning POSITION_NONE for fragments that are no longer in the list makes the pager remove
	 * their pages after notifyDataSetChanged().
	 */
	@Override
	public int getItemPosition(Object object){
		if(fragments.contains(object)){
			return fragments.indexOf(object);			
		}else{
			return POSITION_NONE;
		}
	}
	@Override
	public CharSequence getPageTitle(int position) {

		BaseFragment frag = fragments.get(position);
		return frag.getTitle();
	}

}
