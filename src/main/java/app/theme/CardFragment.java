/*
 * Inflates one card page and exposes its CardView through a public field, which stays null until
 * onCreateView has run.
 */
package app.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ellafen.videoplayer.R;

public class CardFragment extends Fragment
{
	public CardView cardView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view =inflater.inflate(R.layout.fragment_adapter,container,false);

		CardView cardView = view.findViewById(R.id.cardView);

		this.cardView = cardView;

		// Eight times the resting value leaves room for CardScaleListener's peak of base plus
		// seven times base, when the adapter's base equals this card's elevation.
		cardView.setMaxCardElevation(cardView.getCardElevation()*8);
		return view;
	}

}
