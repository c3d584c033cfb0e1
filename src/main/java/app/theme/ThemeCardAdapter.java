/*
 * Builds a ViewPager page for each ThemeWrapper as a preview of the app's main screen in that
 * theme: the background drawable is looked up by name, icons get the theme's tint, and labels and
 * the album tabs get its text and accent colours. Each page's CardView is recorded in cardViews by
 * position so that, through CardSource, a CardScaleListener can change its elevation and scale.
 * The base elevation is taken from the first card inflated and shared by all pages.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ellafen.videoplayer.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

import app.mediautil.MediaUtils;

public class ThemeCardAdapter extends PagerAdapter implements CardSource {
      /**
       * Used only to resolve background drawables by resource name.
       */
      public Context context;
      /**
       * Page source; its size is the page count, so the pager shows nothing until themes is
       * filled.
       */
      public List<ThemeWrapper> themes;
      /**
       * Zero means not yet known; the first instantiateItem fills it from the inflated card.
       */
      public float cardElevation;
      /**
       * Indexed like themes. Every position must already have an entry before instantiateItem or
       * destroyItem calls set, or set throws. An entry is null while its page is removed.
       */
      public List<CardView> cardViews;

      /**
       * Both lists start empty, so the adapter reports no pages until themes is filled.
       */
      public ThemeCardAdapter(Context ctx){
          this.context=ctx;
          themes=new ArrayList<>();
          cardViews=new ArrayList<>();
      }

     @Override
     public float getCardElevation() {
         return cardElevation;
     }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
          // Clearing the entry makes getCardView return null for a removed page, and
          // CardScaleListener skips null cards.
          container.removeView((View)object);
          cardViews.set(position,null);
      }

      @Override
      public int getCount() {
          return themes.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
          // instantiateItem returns the inflated view itself, so a page matches only its own view.
          return view==object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
          final LayoutInflater inflater=LayoutInflater.from(container.getContext());
          final View view=inflater.inflate(R.layout.theme_card_adapter,container,false);
          // The page is attached to the container here; the pager later detaches it through
          // destroyItem.
          container.addView(view);
          // Throws if position is outside themes.
          ThemeWrapper currentTheme=themes.get(position);

          ImageView ivBackground=view.findViewById(R.id.ivBackground);
          ImageView ivWifi=view.findViewById(R.id.ivWifi);
          ImageView ivBattery=view.findViewById(R.id.ivBattery);
          ImageView ivTower=view.findViewById(R.id.ivTower);
          ImageView ivSearch=view.findViewById(R.id.ivSearch);
          ImageView ivDownload=view.findViewById(R.id.ivDownload);
          ImageView ivDelete=view.findViewById(R.id.ivDelete);
          ImageView ivSorting=view.findViewById(R.id.ivSorting);
          ImageView ivModule=view.findViewById(R.id.ivModule);
          ImageView ivRefresh=view.findViewById(R.id.ivRefresh);
          ImageView ivVideoIcon=view.findViewById(R.id.ivVideoIcon);
          ImageView ivAudioIcon=view.findViewById(R.id.ivAudioIcon);
          ImageView ivBrowserIcon=view.findViewById(R.id.ivBrowserIcon);
          ImageView ivUserSetting=view.findViewById(R.id.ivUserSetting);

          TextView tvTime=view.findViewById(R.id.tvTime);
          TextView tvAppName=view.findViewById(R.id.tvAppName);
          TextView tvHistory=view.findViewById(R.id.tvHistory);

          TextView tvAudio=view.findViewById(R.id.tvAudio);
          TextView tvVideo_1Name=view.findViewById(R.id.tvVideo1Name);
          TextView tvVideo_1Detail=view.findViewById(R.id.tvVideo1Detail);
          TextView tvVideo_2Name=view.findViewById(R.id.tvVideo2Name);
          TextView tvVideo_2Detail=view.findViewById(R.id.tvVideo2Detail);
          TextView tvVideo_3Name=view.findViewById(R.id.tvVideo3Name);
          TextView tvVideo_3Detail=view.findViewById(R.id.tvVideo3Detail);
          TextView tvVideo_4Name=view.findViewById(R.id.tvVideo4Name);
          TextView tvVideo_4Detail=view.findViewById(R.id.tvVideo4Detail);

          TabLayout tabAlbums=view.findViewById(R.id.tabLayoutAlbum);

          // themeImage is the resource name of the background drawable.
          ivBackground.setBackground(MediaUtils.getDrawableByName(context,currentTheme.theme.themeImage));

          // Icons take iconTint, filled by ThemeParseTask from the key of that name. Color.parseColor
          // throws on a malformed colour string.
          tintIcon(currentTheme,ivWifi);
          tintIcon(currentTheme,ivTower);
          tintIcon(currentTheme,ivBattery);
          tintIcon(currentTheme,ivSearch);
          tintIcon(currentTheme,ivDownload);
          tintIcon(currentTheme,ivDelete);
          tintIcon(currentTheme,ivSorting);
          tintIcon(currentTheme,ivModule);
          tintIcon(currentTheme,ivRefresh);
          tintIcon(currentTheme,ivVideoIcon);
          tintIcon(currentTheme,ivAudioIcon);
          tintIcon(currentTheme,ivBrowserIcon);
          tintIcon(currentTheme,ivUserSetting);

          tintText(currentTheme,tvTime);
          tintText(currentTheme,tvAppName);
          tintText(currentTheme,tvHistory);

          tintText(currentTheme,tvVideo_1Name);
          tintText(currentTheme,tvVideo_1Detail);
          tintText(currentTheme,tvVideo_2Name);
          tintText(currentTheme,tvVideo_2Detail);
          tintText(currentTheme,tvVideo_3Name);
          tintText(currentTheme,tvVideo_3Detail);
          tintText(currentTheme,tvVideo_4Name);
          tintText(currentTheme,tvVideo_4Detail);
          // Unlike the other labels, this one takes secondaryTextColor, which is parsed from
          // secondarytextColor.
          tvAudio.setTextColor(Color.parseColor(currentTheme.theme.secondaryTextColor));

          // The tab indicator takes accentColor, which ThemeParseTask fills from
          // selectedTextColor.
          tabAlbums.setSelectedTabIndicatorColor(Color.parseColor(currentTheme.theme.accentColor));
          // Selected and unselected tabs share onSurfaceColor, so only the accent indicator marks
          // the chosen tab.
          tabAlbums.setTabTextColors(Color.parseColor(currentTheme.theme.onSurfaceColor),Color.parseColor(currentTheme.theme.onSurfaceColor));

          CardView cardView = view.findViewById(R.id.cardView);
          // Only the first card sets the base, so every later page reuses it; a card whose own
          // elevation is 0 leaves it at 0 and the next card tries again.
          if (cardElevation == 0)
          {
              cardElevation = cardView.getCardElevation();
          }
          // With a base of 4 the maximum is 32, which matches CardScaleListener's peak of base
          // plus seven times base.
          cardView.setMaxCardElevation(cardElevation * 8);
          cardViews.set(position, cardView);

          return view;
      }
        /**
         * Applied as a colour filter, so it recolours the icon image rather than its background.
         */
        public void tintIcon(ThemeWrapper currentTheme,ImageView iv){
            iv.setColorFilter(Color.parseColor(currentTheme.theme.iconTint));
        }
        /**
         * Labels take onSurfaceColor, which ThemeParseTask fills from the textColor key.
         */
        public void tintText(ThemeWrapper currentTheme,TextView tv){
            tv.setTextColor(Color.parseColor(currentTheme.theme.onSurfaceColor));
        }

      @Override
      public CardView getCardView(int position) {
          return cardViews.get(position); 
      }
  
}
