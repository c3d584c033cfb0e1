package app.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ellafen.videoplayer.StartIntro.NotKeyTabWoWoViewPaper;
import com.ellafen.videoplayer.starView.SplashStarView;

import app.mediautil.Defaults;

import java.util.ArrayList;
import java.util.HashMap;

import app.animation.ScaleAnimation;
import app.animation.TextAnimation;
import app.animation.TranslationAnimation;
import app.pager.PageAdapter;

import app.util.StringUtils;

/**
 * Four-page intro pager. Each page transition moves, scales or retitles views through animations
 * registered per page on viewPager. For any one view, a page's end values must match the next
 * page's start values, or the view jumps at the page boundary.
 */
public class SplashGuideFragment extends Fragment {
    public String TAG = "SplashGuideFragment";

    // Views looked up by id, cached after the first lookup
    public HashMap viewCache;

    public NotKeyTabWoWoViewPaper viewPager;
    public int screenWidth;

    public int screenHeight;
    public boolean animationStarted = false;

    public ImageView logoImage;
    public LinearLayout welcomeLayout;
    public ConstraintLayout animContainer;
    public TextView buttonText;
    public ArrayList<String> buttonLabels = new ArrayList<>();
    public TextView startContentText;

    public ImageView videoImage;
    public ImageView image2k;
    public ImageView mpegImage;
    public ImageView mkvImage;
    public ImageView flvImage;
    public ImageView gp3Image;
    public ImageView mp4Image;
    public ImageView tsImage;
    public ImageView image4k;
    public ImageView webmImage;
    public ImageView movImage;
    public LinearLayout allFormatsLayout;
    public FrameLayout nextButton;


    public ConstraintLayout anim2Container;
    public ImageView powerfulImage;
    public LinearLayout powerfulLayout;
    public ImageView blueLargeImage;
    public ImageView orangeLargeImage;
    public ImageView music1Image;
    public ImageView music2Image;
    public ImageView musicImage;
    public ImageView blueSmallImage;
    public ImageView blueLarge2Image;
    public ImageView orangeLargeImage2;
    public LinearLayout startLayout;
    public TextView skipText;

    @Override
    public void onAttach(Context context) { super.onAttach(context); }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.ellafen.videoplayer.R.layout.splash_fragment, viewGroup, false);
    }

    /**
     * Looks up views by id and caches them in a lazily created map. Returns null without caching
     * when getView() is null. An id whose lookup returned null is stored as null, so it is looked up again
     * on every call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(i);
        if (findViewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            findViewById = view.findViewById(i);
            this.viewCache.put(i, findViewById);
        }
        return findViewById;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        System.currentTimeMillis();
        // Screen size is measured once and shared through Defaults (-1 means not measured yet)
        Context n = requireContext();
        // Width and height are checked separately, so each is measured only while it still holds
        // -1. The context must be an Activity, or the cast throws ClassCastException.
        if (Defaults.screenWidth == -1) {
            Display defaultDisplay = ((Activity) n).getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            Defaults.screenWidth = point.x;
        }
        screenWidth = Defaults.screenWidth;
        Context n2 = requireContext();
        if (Defaults.screenHeight == -1) {
            Display defaultDisplay2 = ((Activity) n2).getWindowManager().getDefaultDisplay();
            Point point2 = new Point();
            defaultDisplay2.getSize(point2);
            Defaults.screenHeight = point2.y;
        }
        screenHeight = Defaults.screenHeight;

        viewPager = (NotKeyTabWoWoViewPaper) findCachedView(com.ellafen.videoplayer.R.id.viewPager);
        logoImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivLogo);
        welcomeLayout = (LinearLayout) findCachedView(com.ellafen.videoplayer.R.id.llWelcome);
        animContainer = (ConstraintLayout) findCachedView(com.ellafen.videoplayer.R.id.clAnm);
        videoImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivVideo);
        image2k = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.iv2k);
        startContentText = (TextView) findCachedView(com.ellafen.videoplayer.R.id.tvStartContent);
        buttonText = (TextView) findCachedView(com.ellafen.videoplayer.R.id.tvBtn);
        nextButton = (FrameLayout) findCachedView(com.ellafen.videoplayer.R.id.btNext);
        // Views are fetched and listeners attached here, before layout. Sizes and positions are
        // only read later, inside the posted runnable.
        nextButton.setOnClickListener(new Next_Click_Listener(this));
        mpegImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivMpeg);
        mkvImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivMkv);
        flvImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivFlv);
        gp3Image = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.iv3gp);
        mp4Image = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivMp4);
        tsImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivTs);
        image4k = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.iv4K);
        webmImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivWebm);
        movImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivMov);
        allFormatsLayout = (LinearLayout) findCachedView(com.ellafen.videoplayer.R.id.llAllFormate);
        blueLargeImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivBlueL);
        orangeLargeImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivOrangeL);
        anim2Container = (ConstraintLayout) findCachedView(com.ellafen.videoplayer.R.id.clAnm2);
        powerfulImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivPowerful);
        powerfulLayout = (LinearLayout) findCachedView(com.ellafen.videoplayer.R.id.llPowerful);
        music1Image = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivMusic1);
        music2Image = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivMusic2);
        musicImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivMusic);
        blueSmallImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivBlueS);
        blueLarge2Image = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivBlueL2);
        orangeLargeImage2 = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivOrangeL2);
        startLayout = (LinearLayout) findCachedView(com.ellafen.videoplayer.R.id.llStart);
        skipText = (TextView) findCachedView(com.ellafen.videoplayer.R.id.tvSkip);
        skipText.setOnClickListener(new Skip_Click_Listener(this));

        buttonLabels.add("Go");
        buttonLabels.add("Next");
        buttonLabels.add("Got it");
        buttonLabels.add("Start");
        // The label list needs at least four entries. The text animations step through indices 0→1
        // on page 0, 1→2 on page 1 and 2→3 on page 2.
        buttonText.setText(buttonLabels.get(0));
        PageAdapter adapter = new PageAdapter(requireActivity().getSupportFragmentManager());
        // Four pages, but animations are registered only for pages 0 to 2. Leaving the last page
        // therefore animates nothing.
        adapter.pageCount = 4;
        viewPager.setAdapter(adapter);
        // Animations need laid-out view sizes, so they are set up after layout
        getView().post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, StringUtils.newBuilder("SH : ").append(screenWidth).append("\nSH : ").append(screenHeight).append("\nNH : ")
                        .append(viewPager.getHeight()).append("\nNW : ").append(viewPager.getWidth()).toString());
                // The flag makes the setup run only once. Registering twice would add a second
                // copy of every animation to each view.
                if (!animationStarted) {
                    animationStarted = true;

                    SplashStarView splashStarView = (SplashStarView) findCachedView(com.ellafen.videoplayer.R.id.starView);
                    if(splashStarView.hidden)
                    {
                        splashStarView.hidden = false;
                        splashStarView.startAnimators();
                    }

                    // A Z of 50 lifts these views above their siblings, so they draw on top of
                    // other content while they slide or scale.
                    logoImage.setZ(50f);

                    TranslationAnimation.Builder t = new TranslationAnimation.Builder();
                    t.page = 0;
                    t.fromX = 0f;
                    // The logo slides right by the screen width plus its own width, so it fully
                    // leaves the screen. Example: screen 1080 and logo 200 give toX 1280.
                    t.toX = screenWidth + logoImage.getWidth();
                    t.fromY = 0f;
                    t.toY = 0f;
                    t.ease = 22;
                    t.sameEaseBack = false;
                    viewPager.animationsFor(logoImage).add(t.build());

                    TranslationAnimation.Builder t2 = new TranslationAnimation.Builder();
                    t2.page = 0;
                    t2.fromX = 0f;
                    t2.toX = -screenWidth;
                    t2.fromY = 0f;
                    t2.toY = 0f;
                    t2.ease = 23;
                    t2.sameEaseBack = false;
                    viewPager.animationsFor(welcomeLayout).add(t2.build());

                    TextAnimation.Builder e = new TextAnimation.Builder();
                    e.page = 0;
                    e.fromText = buttonLabels.get(0);
                    e.toText = buttonLabels.get(1);
                    viewPager.animationsFor(buttonText).add(e.build());

                    videoImage.setZ(50f);
                    image2k.setZ(50f);
                    mpegImage.setZ(50f);

                    TranslationAnimation.Builder t3 = new TranslationAnimation.Builder();
                    t3.page = 0;
                    // Enters from the right edge and ends at its laid-out position.
                    t3.fromX = screenWidth;
                    t3.toX = 0f;
                    t3.fromY = 0f;
                    t3.toY = 0f;
                    t3.ease = 23;
                    t3.sameEaseBack = false;
                    viewPager.animationsFor(allFormatsLayout).add(t3.build());

                    // The start offset must be set before the builder, because fromX and fromY
                    // read it back. Using -right and -bottom puts the view's bottom-right corner
                    // at the parent's origin, just outside the top-left. Example: right 300 and
                    // bottom 400 give a start of (-300, -400).
                    image2k.setTranslationX(-image2k.getRight());
                    image2k.setTranslationY(-image2k.getBottom());

                    TranslationAnimation.Builder t4 = new TranslationAnimation.Builder();
                    t4.page = 0;
                    t4.fromX = image2k.getTranslationX();
                    t4.toX = 0f;
                    t4.fromY = image2k.getTranslationY();
                    t4.toY = 0f;
                    t4.ease = 22;
                    t4.sameEaseBack = false;
                    viewPager.animationsFor(image2k).add(t4.build());

                    // Shifted right by its own right coordinate and lifted so its bottom edge sits
                    // at the top of the parent.
                    mpegImage.setTranslationX(mpegImage.getRight());
                    mpegImage.setTranslationY(-mpegImage.getBottom());

                    TranslationAnimation.Builder t5 = new TranslationAnimation.Builder();
                    t5.page = 0;
                    t5.fromX = mpegImage.getTranslationX();
                    t5.toX = 0f;
                    t5.fromY = mpegImage.getTranslationY();
                    t5.toY = 0f;
                    t5.ease = 22;
                    t5.sameEaseBack = false;
                    viewPager.animationsFor(mpegImage).add(t5.build());

                    // The new left edge becomes pagerWidth - 0.25 * width, and the new bottom
                    // becomes 0.75 * height. This leaves a quarter of the view peeking in at the
                    // right edge. Example: pager 1080, width 200 and right 700 give translationX
                    // 530, which moves left from 500 to 1030.
                    mkvImage.setTranslationX((float) (viewPager.getWidth() - mkvImage.getRight() + (mkvImage.getWidth() * 0.75d)));
                    mkvImage.setTranslationY((float) (-mkvImage.getBottom() + (mkvImage.getHeight() * 0.75d)));

                    TranslationAnimation.Builder t6 = new TranslationAnimation.Builder();
                    t6.page = 0;
                    t6.fromX = mkvImage.getTranslationX();
                    t6.toX = 0f;
                    t6.fromY = mkvImage.getTranslationY();
                    t6.toY = 0f;
                    t6.ease = 22;
                    t6.sameEaseBack = false;
                    viewPager.animationsFor(mkvImage).add(t6.build());

                    // The new left edge equals the pager width, so the view starts fully past the
                    // right edge.
                    flvImage.setTranslationX((float) (viewPager.getWidth() - flvImage.getRight() + flvImage.getWidth()));
                    flvImage.setTranslationY(0f);

                    TranslationAnimation.Builder t7 = new TranslationAnimation.Builder();
                    t7.page = 0;
                    t7.fromX = flvImage.getTranslationX();
                    t7.toX = 0f;
                    t7.fromY = 0f;
                    t7.toY = 0f;
                    t7.ease = 22;
                    t7.sameEaseBack = false;
                    viewPager.animationsFor(flvImage).add(t7.build());

                    // Horizontally the same quarter-peek as mkvImage. Vertically it starts half
                    // its height lower.
                    gp3Image.setTranslationX((float) (viewPager.getWidth() - gp3Image.getRight() + (gp3Image.getWidth() * 0.75d)));
                    gp3Image.setTranslationY(gp3Image.getHeight()/2f);

                    TranslationAnimation.Builder t8 = new TranslationAnimation.Builder();
                    t8.page = 0;
                    t8.fromX = gp3Image.getTranslationX();
                    t8.toX = 0f;
                    t8.fromY = gp3Image.getTranslationY();
                    t8.toY = 0f;
                    t8.ease = 22;
                    t8.sameEaseBack = false;
                    viewPager.animationsFor(gp3Image).add(t8.build());

                    // The right edge lands at x = 0, fully off the left side, and the view is
                    // lowered by twice its height. image4k below uses the same start.
                    tsImage.setTranslationX(-tsImage.getRight());
                    tsImage.setTranslationY(tsImage.getHeight() * 2);

                    TranslationAnimation.Builder t9 = new TranslationAnimation.Builder();
                    t9.page = 0;
                    t9.fromX = tsImage.getTranslationX();
                    t9.toX = 0f;
                    t9.fromY = tsImage.getTranslationY();
                    t9.toY = 0f;
                    t9.ease = 22;
                    t9.sameEaseBack = false;
                    viewPager.animationsFor(tsImage).add(t9.build());

                    image4k.setTranslationX(-image4k.getRight());
                    image4k.setTranslationY(image4k.getHeight() * 2);

                    TranslationAnimation.Builder t10 = new TranslationAnimation.Builder();
                    t10.page = 0;
                    t10.fromX = image4k.getTranslationX();
                    t10.toX = 0f;
                    t10.fromY = image4k.getTranslationY();
                    t10.toY = 0f;
                    t10.ease = 22;
                    t10.sameEaseBack = false;
                    viewPager.animationsFor(image4k).add(t10.build());

                    // The new right edge becomes 0.3 * width, so 30% of the view shows at the left
                    // edge. Example: width 100 and right 250 give -220.
                    webmImage.setTranslationX((float) (-webmImage.getRight() + (webmImage.getWidth() * 0.3d)));
                    webmImage.setTranslationY(webmImage.getHeight());

                    TranslationAnimation.Builder t11 = new TranslationAnimation.Builder();
                    t11.page = 0;
                    t11.fromX = webmImage.getTranslationX();
                    t11.toX = 0f;
                    t11.fromY = webmImage.getTranslationY();
                    t11.toY = 0f;
                    t11.ease = 22;
                    t11.sameEaseBack = false;
                    viewPager.animationsFor(webmImage).add(t11.build());

                    // The new right and bottom edges become half the width and half the height.
                    // The view starts mostly hidden past the top-left corner.
                    movImage.setTranslationX((float) (-movImage.getRight() + (movImage.getWidth() * 0.5d)));
                    movImage.setTranslationY((float) (-movImage.getBottom() + (movImage.getHeight() * 0.5d)));

                    TranslationAnimation.Builder t12 = new TranslationAnimation.Builder();
                    t12.page = 0;
                    t12.fromX = movImage.getTranslationX();
                    t12.toX = 0f;
                    t12.fromY = movImage.getTranslationY();
                    t12.toY = 0f;
                    t12.ease = 22;
                    t12.sameEaseBack = false;
                    viewPager.animationsFor(movImage).add(t12.build());

                    // Both integer divisions truncate before the 0.75 * width term is added.
                    // Example: pager 1080 and width 201 give 540 - 100 + 150.75 = 590.75.
                    mp4Image.setTranslationX((float) ((double) (viewPager.getWidth() / 2 - mp4Image.getWidth() / 2) + (mp4Image.getWidth() * 0.75d)));
                    mp4Image.setTranslationY(mp4Image.getHeight()/2f);

                    TranslationAnimation.Builder t13 = new TranslationAnimation.Builder();
                    t13.page = 0;
                    t13.fromX = mp4Image.getTranslationX();
                    t13.toX = 0f;
                    t13.fromY = mp4Image.getTranslationY();
                    t13.toY = 0f;
                    t13.ease = 22;
                    t13.sameEaseBack = false;
                    viewPager.animationsFor(mp4Image).add(t13.build());

                    // powerfulImage scales 0→1.5 on page 0, 1.5→1 on page 1 and 1→0 on page 2. The
                    // page-1 start must stay 1.5 to match the page-0 end.
                    ScaleAnimation.Builder q = new ScaleAnimation.Builder();
                    q.page = 0;
                    q.fromScaleX = 0f;
                    q.fromScaleY = 0f;
                    q.toScaleX = 1.5f;
                    q.toScaleY = 1.5f;
                    q.ease = 22;
                    q.sameEaseBack = false;
                    viewPager.animationsFor(powerfulImage).add(q.build());

                    TextAnimation.Builder e2 = new TextAnimation.Builder();
                    e2.page = 1;
                    e2.fromText = buttonLabels.get(1);
                    e2.toText = buttonLabels.get(2);
                    viewPager.animationsFor(buttonText).add(e2.build());

                    blueLargeImage.setZ(50f);
                    orangeLargeImage.setZ(50f);
                    powerfulImage.setZ(50f);

                    TranslationAnimation.Builder t14 = new TranslationAnimation.Builder();
                    t14.page = 1;
                    // The start is the view's translation at registration time, not the page-0 end
                    // value. Changing the page-0 target does not update this start.
                    t14.fromX = allFormatsLayout.getTranslationX();
                    t14.toX = -screenWidth;
                    t14.fromY = 0f;
                    t14.toY = 0f;
                    t14.ease = 23;
                    t14.sameEaseBack = false;
                    viewPager.animationsFor(allFormatsLayout).add(t14.build());

                    TranslationAnimation.Builder t15 = new TranslationAnimation.Builder();
                    t15.page = 1;
                    t15.fromX = screenWidth;
                    t15.toX = 0f;
                    t15.fromY = 0f;
                    t15.toY = 0f;
                    t15.ease = 23;
                    t15.sameEaseBack = false;
                    viewPager.animationsFor(powerfulLayout).add(t15.build());

                    // animContainer shrinks to nothing while page 1 is left, together with the
                    // powerfulLayout sliding in.
                    ScaleAnimation.Builder s = new ScaleAnimation.Builder();
                    s.page = 1;
                    s.fromScaleX = 1f;
                    s.fromScaleY = 1f;
                    s.toScaleX = 0f;
                    s.toScaleY = 0f;
                    s.ease = 22;
                    s.sameEaseBack = false;
                    viewPager.animationsFor(animContainer).add(s.build());

                    TranslationAnimation.Builder t16 = new TranslationAnimation.Builder();
                    t16.page = 1;
                    t16.fromX = 1f;
                    t16.toX = (float) (logResourceWidth(blueLargeImage) * 0.65d);
                    t16.fromY = 1f;
                    t16.toY = (float) (logResourceHeight(blueLargeImage) * 0.65d);
                    t16.ease = 22;
                    t16.sameEaseBack = false;
                    viewPager.animationsFor(blueLargeImage).add(t16.build());

                    TranslationAnimation.Builder t17 = new TranslationAnimation.Builder();
                    t17.page = 1;
                    t17.fromX = 1f;
                    t17.toX = (float) (-logResourceWidth(orangeLargeImage) * 0.7d);
                    t17.fromY = 1f;
                    t17.toY = (float) (-logResourceHeight(orangeLargeImage) * 0.7d);
                    t17.ease = 22;
                    t17.sameEaseBack = false;
                    viewPager.animationsFor(orangeLargeImage).add(t17.build());

                    ScaleAnimation.Builder q2 = new ScaleAnimation.Builder();
                    q2.page = 1;
                    q2.fromScaleX = 1.5f;
                    q2.fromScaleY = 1.5f;
                    q2.toScaleX = 1f;
                    q2.toScaleY = 1f;
                    q2.ease = 22;
                    q2.sameEaseBack = false;
                    viewPager.animationsFor(powerfulImage).add(q2.build());

                    TextAnimation.Builder e3 = new TextAnimation.Builder();
                    e3.page = 2;
                    e3.fromText = buttonLabels.get(2);
                    e3.toText = buttonLabels.get(3);
                    viewPager.animationsFor(buttonText).add(e3.build());


                    // Same pattern as page 1: the current content slides left a full screen width,
                    // the next layout enters from the right, and the decor images shrink to zero.
                    TranslationAnimation.Builder t18 = new TranslationAnimation.Builder();
                    t18.page = 2;
                    t18.fromX = powerfulLayout.getTranslationX();
                    t18.toX = -screenWidth;
                    t18.fromY = 0f;
                    t18.toY = 0f;
                    t18.ease = 23;
                    t18.sameEaseBack = false;
                    viewPager.animationsFor(powerfulLayout).add(t18.build());

                    TranslationAnimation.Builder t19 = new TranslationAnimation.Builder();
                    t19.page = 2;
                    t19.fromX = screenWidth;
                    t19.toX = 0f;
                    t19.fromY = 0f;
                    t19.toY = 0f;
                    t19.ease = 23;
                    t19.sameEaseBack = false;
                    viewPager.animationsFor(startLayout).add(t19.build());

                    ScaleAnimation.Builder s2 = new ScaleAnimation.Builder();
                    s2.page = 2;
                    s2.fromScaleX = 1f;
                    s2.fromScaleY = 1f;
                    s2.toScaleX = 0f;
                    s2.toScaleY = 0f;
                    s2.ease = 22;
                    s2.sameEaseBack = false;
                    viewPager.animationsFor(blueLargeImage).add(s2.build());

                    ScaleAnimation.Builder s3 = new ScaleAnimation.Builder();
                    s3.page = 2;
                    s3.fromScaleX = 1f;
                    s3.fromScaleY = 1f;
                    s3.toScaleX = 0f;
                    s3.toScaleY = 0f;
                    s3.ease = 22;
                    s3.sameEaseBack = false;
                    viewPager.animationsFor(orangeLargeImage).add(s3.build());

                    ScaleAnimation.Builder q3 = new ScaleAnimation.Builder();
                    q3.page = 2;
                    q3.fromScaleX = 1f;
                    q3.fromScaleY = 1f;
                    q3.toScaleX = 0f;
                    q3.toScaleY = 0f;
                    q3.ease = 22;
                    q3.sameEaseBack = false;
                    viewPager.animationsFor(powerfulImage).add(q3.build());

                    // musicImage is scaled with no page-0 or page-1 step. Its first frame is
                    // whatever applyAnimations sets for page 2's start.
                    ScaleAnimation.Builder s4 = new ScaleAnimation.Builder();
                    s4.page = 2;
                    s4.fromScaleX = 1.5f;
                    s4.fromScaleY = 1.5f;
                    s4.toScaleX = 1f;
                    s4.toScaleY = 1f;
                    s4.ease = 22;
                    s4.sameEaseBack = false;
                    viewPager.animationsFor(musicImage).add(s4.build());

                    // Targets points inside musicImage at 80% and 20% across and at mid-height.
                    // Each translation moves the small image's top-left corner onto its point.
                    // Layout positions ignore scale, so the points come from the unscaled box even
                    // though musicImage scales on the same page. Example: music left 100, width
                    // 300, top 50, height 200 give the target (340, 150). With music1 at (20, 30),
                    // that is toX 320 and toY 120.
                    float left = musicImage.getLeft() + (musicImage.getWidth() * 0.8f);
                    float top = musicImage.getTop() + (musicImage.getHeight() / 2f);

                    TranslationAnimation.Builder t20 = new TranslationAnimation.Builder();
                    t20.page = 2;
                    t20.fromX = 0f;
                    t20.toX = left - music1Image.getLeft();
                    t20.fromY = 0f;
                    t20.toY = top - music1Image.getTop();
                    t20.ease = 22;
                    t20.sameEaseBack = false;
                    viewPager.animationsFor(music1Image).add(t20.build());

                    float left2 = musicImage.getLeft() + (musicImage.getWidth() * 0.2f);
                    float top2 = musicImage.getTop() + (musicImage.getHeight() / 2f);

                    TranslationAnimation.Builder t21 = new TranslationAnimation.Builder();
                    t21.page = 2;
                    t21.fromX = 0f;
                    t21.toX = left2 - music2Image.getLeft();
                    t21.fromY = 0f;
                    t21.toY = top2 - music2Image.getTop();
                    t21.ease = 22;
                    t21.sameEaseBack = false;
                    viewPager.animationsFor(music2Image).add(t21.build());

                    // Moves right by 90% of its own width. Example: width 200 gives 180.
                    double width = blueSmallImage.getWidth();

                    TranslationAnimation.Builder t22 = new TranslationAnimation.Builder();
                    t22.page = 2;
                    t22.fromX = 0f;
                    t22.toX = (float) (width * 0.9d);
                    t22.fromY = 0f;
                    t22.toY = 0f;
                    t22.ease = 22;
                    t22.sameEaseBack = false;
                    viewPager.animationsFor(blueSmallImage).add(t22.build());

                    // Both offsets derive from the width. Example: width 250 gives toX -100 and
                    // toY 150.
                    double d = -((float) blueLarge2Image.getWidth());
                    double width2 = (float) blueLarge2Image.getWidth();

                    TranslationAnimation.Builder t23 = new TranslationAnimation.Builder();
                    t23.page = 2;
                    t23.fromX = 0f;
                    t23.toX = (float) (d * 0.4d);
                    t23.fromY = 0f;
                    t23.toY = (float) (width2 * 0.6d);
                    t23.ease = 22;
                    t23.sameEaseBack = false;
                    viewPager.animationsFor(blueLarge2Image).add(t23.build());

                    TranslationAnimation.Builder t24 = new TranslationAnimation.Builder();
                    t24.page = 2;
                    t24.fromX = 0f;
                    // Both offsets are 60% of the width. Example: width 200 gives (120, 120).
                    t24.toX = orangeLargeImage2.getWidth() * 0.6f;
                    t24.fromY = 0f;
                    t24.toY = orangeLargeImage2.getWidth() * 0.6f;
                    t24.ease = 22;
                    t24.sameEaseBack = false;
                    viewPager.animationsFor(orangeLargeImage2).add(t24.build());

                    // Applies the registered animations at page 0, offset 0 right after
                    // registration. The first frame then shows the start values set above instead
                    // of the laid-out positions.
                    viewPager.lastPositionOffset = -1f;
                    viewPager.applyAnimations(0, 0f);

                    viewPager.setEase(30);
                    // Only one listener is ever added, because of the animationStarted guard.
                    viewPager.addOnPageChangeListener(new PageChangeListener(SplashGuideFragment.this));
                }

            }
        });
    }

    /**
     * Logs the view's height under its resource entry name. The id lookup follows the same rule as
     * logResourceWidth.
     */
    public int logResourceHeight(View view) {
        String resourceEntryName = requireContext().getResources().getResourceEntryName(view.getId());
        Log.e(TAG, StringUtils.joinedBuilderOf(resourceEntryName, " - Height : ").append(view.getHeight()).toString());
        return view.getHeight();
    }

    /**
     * Logs the view's width under its resource entry name and returns that width. The view needs
     * an id with a resource entry name; otherwise getResourceEntryName throws
     * Resources.NotFoundException, which includes a view with no id.
     */
    public int logResourceWidth(View view) {
        String resourceEntryName = requireContext().getResources().getResourceEntryName(view.getId());
        Log.e(TAG, StringUtils.joinedBuilderOf(resourceEntryName, " - Width : ").append(view.getWidth()).toString());
        return view.getWidth();
    }

}
