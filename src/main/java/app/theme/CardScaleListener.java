/*
 * Follows ViewPager scrolling and, for the page being left and the page being entered, blends card
 * elevation by how far the scroll has gone, and scale as well when scaled is on. The constructor
 * registers the listener itself, and card views come from a CardSource by page index.
 * lastPositionOffset carries the previous offset between callbacks so the direction of the scroll
 * can be told.
 */
package app.theme;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class CardScaleListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer
{
	public CardSource cardSource;
	public float lastPositionOffset;
	public ViewPager viewPager;
	public boolean scaled;

	public CardScaleListener(ViewPager pager, CardSource source)
	{
		viewPager=pager;
		pager.addOnPageChangeListener(this);
		cardSource=source;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		float maxElevation = cardSource.getCardElevation();
		int normPos;
		float realOffset;
		// A falling offset means a leftward scroll: the page at position+1 is the one being left,
		// and the fraction travelled is 1 minus the offset.
		boolean goingLeft = lastPositionOffset > positionOffset;
		if (goingLeft)
		{
			normPos = position + 1;
			realOffset = 1 - positionOffset;
		}
		else
		{
			normPos = position;
			realOffset = positionOffset;
		}

		//We calculate the position of the next item
		int nextPos = goingLeft ? normPos - 1 : normPos + 1;

		//If position of the next is bigger than sources, we need to drop the handler
		if (nextPos > cardSource.getCount() - 1 || normPos > cardSource.getCount() - 1)
		{
			return;
		}
		else
		{
			CardView currentCard = cardSource.getCardView(normPos);

			if (currentCard != null)
			{
				if (scaled)
				{
					float currentScale = (float) (1 + 0.1 * (1 - realOffset));
					currentCard.setScaleX(currentScale);
					currentCard.setScaleY(currentScale);
				}
				// Elevation runs from base at realOffset 1 to eight times base at 0; with base 2
				// and realOffset 0.25 the current card gets 2 + 14 × 0.75 = 12.5 and the next card
				// 2 + 14 × 0.25 = 5.5.
				float elevation = maxElevation + (maxElevation * 7) * (1 - realOffset);
				currentCard.setCardElevation(elevation);
			}

			CardView nextCard = cardSource.getCardView(nextPos);

			if (nextCard != null)
			{
				if (scaled)
				{
					float nextScale = (float) (1 + 0.1 * (realOffset));
					nextCard.setScaleX(nextScale);
					nextCard.setScaleY(nextScale);
				}
				float elevation = (maxElevation + (maxElevation * 7) * (realOffset));
				nextCard.setCardElevation(elevation);
			}
		}
		lastPositionOffset = positionOffset;
	}

	@Override
	public void onPageSelected(int position)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
        
	}

	@Override
	public void transformPage(View page, float position)
	{
	}

	public void setScaled(boolean scaled)
	{
		if (this.scaled && !scaled)
		{
			FrameLayout card = cardSource.getCardView(viewPager.getCurrentItem());
			if (card != null)
			{
				card.animate().scaleY(1).scaleX(1);
			}
		}
		else if (!this.scaled && scaled)
		{
			FrameLayout card = cardSource.getCardView(viewPager.getCurrentItem());
			if (card != null)
			{
				card.animate().scaleY(1.1f).scaleX(1.1f);
			}
		}
		this.scaled = scaled;
	}
}
