/*
 * Lets CardScaleListener fetch card views by index, base elevation and page count.
 */
package app.theme;

import androidx.cardview.widget.CardView;

public interface CardSource
{
    CardView getCardView(int position);

    float getCardElevation();

    int getCount();
}
