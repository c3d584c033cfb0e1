/*
 * Serves a fixed set of five CardFragment pages to a ViewPager and answers CardSource queries from
 * them. instantiateItem writes back whichever fragment the pager uses at a position, so
 * getCardView reads that fragment's card, which is null until its view has been created.
 */
package app.theme;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CardFragmentAdapter extends FragmentStatePagerAdapter implements CardSource
{
	public List<CardFragment> fragments = new ArrayList<>();
	/**
	 * Base elevation handed to CardScaleListener; set once at construction.
	 */
	public float cardElevation;

	public CardFragmentAdapter(FragmentManager fm, float cardElevation)
	{
		super(fm);
		this.cardElevation = cardElevation;
		for (int i = 0; i < 5; i++)
		{
			CardFragment fragment = new CardFragment();
			fragments.add(fragment);
		}
	}

	@Override
	public CardView getCardView(int position)
	{
		return fragments.get(position).cardView;
	}

	@Override
	public float getCardElevation()
	{
		return cardElevation;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{

		Object item = super.instantiateItem(container, position);
		fragments.set(position,(CardFragment)item);
		return item;
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public Fragment getItem(int pos)
	{
		return fragments.get(pos);
	}
}
