/*
 * Feeds a ViewPager one FragmentDummy page per message, passing each page its body and a
 * "position/total" label through the fragment arguments.
 */
package calbevex.hindiromaticmessages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import calbevex.hindiromaticmessages.model.LoveQuotes;

import java.util.ArrayList;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter
{

	/**
	 * The constructor without a list keeps this empty list, so getCount is 0 and no page is built.
	 */
	ArrayList<LoveQuotes> al_lovequotes= new ArrayList<>();

	public SectionsPagerAdapter(FragmentManager fm) {
		super(fm);

	}

	public SectionsPagerAdapter(FragmentManager fm, ArrayList<LoveQuotes> allovequotes)
	{
		super(fm);
		// Keeps a reference to the caller's list, so the pager reads that list rather than a copy.
		this.al_lovequotes=allovequotes;
	}

	@Override
	public Fragment getItem(int position) {
		// getItem is called to instantiate the fragment for the given page.
		Fragment fragment=new FragmentDummy();
		// One-based, like the title: page 0 of 10 gets "1/10"; "count" gets -1 on the first page.
		String str = (position+1)+"/"+ al_lovequotes.size();
		Bundle args = new Bundle();
		args.putInt("count", position-1);
		args.putString("section_number", str);
		// position runs from 0 to getCount() minus one, so this index stays inside the list.
		args.putString("sms_body", al_lovequotes.get(position).getBody());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return al_lovequotes.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String str=(position+1)+"/"+ al_lovequotes.size();
		return str;
	}
}
