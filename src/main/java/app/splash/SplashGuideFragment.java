/*
 * Drives a four-page intro pager whose swipes move, scale and relabel the splash screen's views.
 * onViewCreated measures the screen into the shared Defaults if it has not been measured yet,
 * looks up each view through findCachedView, fills the button labels and gives the pager a
 * four-page adapter. Because most offsets depend on laid-out sizes, a posted Runnable then
 * registers translation, scale and text animations per view and page index with the pager, runs
 * applyAnimations once at page 0, and attaches a page-change listener. The animationStarted flag
 * limits that setup to one run per fragment instance.
 */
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
 * Views are kept in public fields, and the fragment itself is passed to the click and page-change
 * listeners built in onViewCreated.
 */
public class SplashGuideFragment extends Fragment {
    /**
     * Tag for every Log.e call in this class, including the size logs from logResourceHeight and
     * logResourceWidth.
     */
    public String TAG = "SplashGuideFragment";

    // Views looked up by id, cached after the first lookup
    public HashMap viewCache;

    public NotKeyTabWoWoViewPaper viewPager;
    /**
     * Pixel width copied from Defaults.screenWidth; layouts that slide in or out move by this full
     * distance.
     */
    public int screenWidth;

    public int screenHeight;
    /**
     * Set to true inside the posted Runnable before any animation is registered, so a second run
     * of that Runnable adds nothing.
     */
    public boolean animationStarted = false;

    public ImageView logoImage;
    public LinearLayout welcomeLayout;
    public ConstraintLayout animContainer;
    public TextView buttonText;
    /**
     * Read by index 0 to 3 below: label n is the from text and label n + 1 the to text of the
     * button's text animation for page n, for n = 0, 1 and 2.
     */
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
    public ImageView orangeLarge2Image;
    public LinearLayout startLayout;
    public TextView skipText;

    @Override
    public void onAttach(Context context) { super.onAttach(context); }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(com.ellafen.videoplayer.R.layout.splash_fragment, viewGroup, false);
    }

    /**
     * Looks up views by id and caches them in a lazily created map. Returns null without caching
     * when getView() is null. An id whose lookup returned null is stored as null, so it is looked up again
     * on every call.
     */
    public View findCachedView(int id) {
        // Created on first use so the cache exists whether or not onViewCreated has run.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The Integer id is autoboxed as the key; a missing key and a stored null both yield null
        // here, so both fall through to a fresh lookup.
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            View root = getView();
            // getView() is null before onCreateView has returned a view, so callers must not use
            // this earlier.
            if (root == null) {
                return null;
            }
            cachedView = root.findViewById(id);
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Screen size is measured once and shared through Defaults (-1 means not measured yet)
        Context widthContext = requireContext();
        // The cast to Activity requires the fragment to be hosted directly by an Activity; any
        // other Context type throws ClassCastException.
        if (Defaults.screenWidth == -1) {
            Display defaultDisplay = ((Activity) widthContext).getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            Defaults.screenWidth = point.x;
        }
        // Every instance reads the shared value, so only the first fragment pays for the Display
        // query.
        screenWidth = Defaults.screenWidth;
        Context heightContext = requireContext();
        if (Defaults.screenHeight == -1) {
            Display defaultDisplay2 = ((Activity) heightContext).getWindowManager().getDefaultDisplay();
            Point point2 = new Point();
            defaultDisplay2.getSize(point2);
            Defaults.screenHeight = point2.y;
        }
        screenHeight = Defaults.screenHeight;

        // Each lookup below must find its id in splash_fragment; a missing view comes back null
        // and the cast keeps it null, which makes the later setOnClickListener or animation setup
        // throw.
        viewPager = (NotKeyTabWoWoViewPaper) findCachedView(com.ellafen.videoplayer.R.id.viewPager);
        logoImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivLogo);
        welcomeLayout = (LinearLayout) findCachedView(com.ellafen.videoplayer.R.id.llWelcome);
        animContainer = (ConstraintLayout) findCachedView(com.ellafen.videoplayer.R.id.clAnm);
        videoImage = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivVideo);
        image2k = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.iv2k);
        startContentText = (TextView) findCachedView(com.ellafen.videoplayer.R.id.tvStartContent);
        buttonText = (TextView) findCachedView(com.ellafen.videoplayer.R.id.tvBtn);
        nextButton = (FrameLayout) findCachedView(com.ellafen.videoplayer.R.id.btNext);
        // The listener gets this fragment rather than single views, so it may read any of the
        // public fields.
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
        orangeLarge2Image = (ImageView) findCachedView(com.ellafen.videoplayer.R.id.ivOrangeL2);
        startLayout = (LinearLayout) findCachedView(com.ellafen.videoplayer.R.id.llStart);
        skipText = (TextView) findCachedView(com.ellafen.videoplayer.R.id.tvSkip);
        // Registered only after all fields above are assigned, so a click cannot see them unset.
        skipText.setOnClickListener(new Skip_Click_Listener(this));

        // These four entries are read by index in the text animations below; reading fewer would
        // make buttonLabels.get(3) throw.
        buttonLabels.add("Go");
        buttonLabels.add("Next");
        buttonLabels.add("Got it");
        buttonLabels.add("Start");
        // The button shows label 0 before any swipe; the page 0 text animation starts from the
        // same string.
        buttonText.setText(buttonLabels.get(0));
        PageAdapter adapter = new PageAdapter(requireActivity().getSupportFragmentManager());
        // Four pages, indexes 0 to 3; animations are registered for pages 0, 1 and 2 only, so
        // nothing is keyed to page 3.
        adapter.pageCount = 4;
        viewPager.setAdapter(adapter);
        // Animations need laid-out view sizes, so they are set up after layout
        getView().post(new Runnable() {
            @Override
            public void run() {
                // Logs the screen width and height next to the pager's measured height and width,
                // which helps compare the two when offsets look off.
                Log.e(TAG, StringUtils.newBuilder("SH : ").append(screenWidth).append("\nSH : ").append(screenHeight).append("\nNH : ")
                        .append(viewPager.getHeight()).append("\nNW : ").append(viewPager.getWidth()).toString());
                // The flag is checked and set on the main thread, so no lock is needed for this
                // one-time guard.
                if (!animationStarted) {
                    animationStarted = true;

                    SplashStarView splashStarView = (SplashStarView) findCachedView(com.ellafen.videoplayer.R.id.starView);
                    // Animators start only when the star view is still hidden, and the flag is
                    // cleared first so a later check does not start them twice.
                    if(splashStarView.hidden)
                    {
                        splashStarView.hidden = false;
                        splashStarView.startAnimators();
                    }

                    // A higher Z makes the logo draw above its lower-Z siblings in the same parent
                    // while it slides.
                    logoImage.setZ(50f);

                    TranslationAnimation.Builder logoSlide = new TranslationAnimation.Builder();
                    logoSlide.page = 0;
                    logoSlide.fromX = 0f;
                    // Worked example: screenWidth 1080 and logo width 200 give toX 1280, enough to
                    // push a logo whose left edge is at 0 or more fully past the right edge.
                    logoSlide.toX = screenWidth + logoImage.getWidth();
                    logoSlide.fromY = 0f;
                    logoSlide.toY = 0f;
                    logoSlide.ease = 22;
                    logoSlide.sameEaseBack = false;
                    viewPager.animationsFor(logoImage).add(logoSlide.build());

                    TranslationAnimation.Builder welcomeSlide = new TranslationAnimation.Builder();
                    welcomeSlide.page = 0;
                    welcomeSlide.fromX = 0f;
                    // Moves the welcome layout one full screen width to the left; full-width
                    // layouts here use ease 23 while single images use ease 22.
                    welcomeSlide.toX = -screenWidth;
                    welcomeSlide.fromY = 0f;
                    welcomeSlide.toY = 0f;
                    welcomeSlide.ease = 23;
                    welcomeSlide.sameEaseBack = false;
                    viewPager.animationsFor(welcomeLayout).add(welcomeSlide.build());

                    // Page 0 changes the button text from label 0 to label 1.
                    TextAnimation.Builder buttonTextPage0 = new TextAnimation.Builder();
                    buttonTextPage0.page = 0;
                    buttonTextPage0.fromText = buttonLabels.get(0);
                    buttonTextPage0.toText = buttonLabels.get(1);
                    viewPager.animationsFor(buttonText).add(buttonTextPage0.build());

                    // These three images are raised above their siblings like the logo.
                    videoImage.setZ(50f);
                    image2k.setZ(50f);
                    mpegImage.setZ(50f);

                    TranslationAnimation.Builder formatsSlideIn = new TranslationAnimation.Builder();
                    formatsSlideIn.page = 0;
                    // Starts one screen width to the right and ends at its laid-out place, so the
                    // formats layout enters from the right while the welcome layout leaves to the
                    // left.
                    formatsSlideIn.fromX = screenWidth;
                    formatsSlideIn.toX = 0f;
                    formatsSlideIn.fromY = 0f;
                    formatsSlideIn.toY = 0f;
                    formatsSlideIn.ease = 23;
                    formatsSlideIn.sameEaseBack = false;
                    viewPager.animationsFor(allFormatsLayout).add(formatsSlideIn.build());

                    // getRight and getBottom are relative to the parent, so these translations put
                    // the image's right edge at the parent's left edge and its bottom at the
                    // parent's top edge; for right 300 and bottom 400 the translation is (-300,
                    // -400).
                    image2k.setTranslationX(-image2k.getRight());
                    image2k.setTranslationY(-image2k.getBottom());

                    TranslationAnimation.Builder image2kSlide = new TranslationAnimation.Builder();
                    image2kSlide.page = 0;
                    // The start point is read back from the translation just set, so the set calls
                    // above must stay before these reads.
                    image2kSlide.fromX = image2k.getTranslationX();
                    image2kSlide.toX = 0f;
                    image2kSlide.fromY = image2k.getTranslationY();
                    image2kSlide.toY = 0f;
                    image2kSlide.ease = 22;
                    image2kSlide.sameEaseBack = false;
                    viewPager.animationsFor(image2k).add(image2kSlide.build());

                    // A positive X shift by getRight moves the left edge right by the old right
                    // coordinate, e.g. right 500 moves it 500 px right, while Y puts the bottom
                    // edge on the parent's top edge.
                    mpegImage.setTranslationX(mpegImage.getRight());
                    mpegImage.setTranslationY(-mpegImage.getBottom());

                    TranslationAnimation.Builder mpegSlide = new TranslationAnimation.Builder();
                    mpegSlide.page = 0;
                    mpegSlide.fromX = mpegImage.getTranslationX();
                    mpegSlide.toX = 0f;
                    mpegSlide.fromY = mpegImage.getTranslationY();
                    mpegSlide.toY = 0f;
                    mpegSlide.ease = 22;
                    mpegSlide.sameEaseBack = false;
                    viewPager.animationsFor(mpegImage).add(mpegSlide.build());

                    // Puts the right edge at pager width plus 0.75 of the image width, so a
                    // quarter of it stays visible at the right; pager 1080, right 900, width 200
                    // give 1080 - 900 + 150 = 330.
                    mkvImage.setTranslationX((float) (viewPager.getWidth() - mkvImage.getRight() + (mkvImage.getWidth() * 0.75d)));
                    // Moves the bottom edge to 0.75 of the height below the top, leaving three
                    // quarters of the image visible vertically.
                    mkvImage.setTranslationY((float) (-mkvImage.getBottom() + (mkvImage.getHeight() * 0.75d)));

                    TranslationAnimation.Builder mkvSlide = new TranslationAnimation.Builder();
                    mkvSlide.page = 0;
                    mkvSlide.fromX = mkvImage.getTranslationX();
                    mkvSlide.toX = 0f;
                    mkvSlide.fromY = mkvImage.getTranslationY();
                    mkvSlide.toY = 0f;
                    mkvSlide.ease = 22;
                    mkvSlide.sameEaseBack = false;
                    viewPager.animationsFor(mkvImage).add(mkvSlide.build());

                    // Puts the left edge exactly at the pager width, just outside the right side;
                    // Y stays 0, which is why fromY below is 0 rather than a read-back.
                    flvImage.setTranslationX((float) (viewPager.getWidth() - flvImage.getRight() + flvImage.getWidth()));
                    flvImage.setTranslationY(0f);

                    TranslationAnimation.Builder flvSlide = new TranslationAnimation.Builder();
                    flvSlide.page = 0;
                    flvSlide.fromX = flvImage.getTranslationX();
                    flvSlide.toX = 0f;
                    flvSlide.fromY = 0f;
                    flvSlide.toY = 0f;
                    flvSlide.ease = 22;
                    flvSlide.sameEaseBack = false;
                    viewPager.animationsFor(flvImage).add(flvSlide.build());

                    // Same X placement as the mkv image, a quarter visible at the right, but
                    // shifted down by half its height.
                    gp3Image.setTranslationX((float) (viewPager.getWidth() - gp3Image.getRight() + (gp3Image.getWidth() * 0.75d)));
                    gp3Image.setTranslationY(gp3Image.getHeight()/2f);

                    TranslationAnimation.Builder gp3Slide = new TranslationAnimation.Builder();
                    gp3Slide.page = 0;
                    gp3Slide.fromX = gp3Image.getTranslationX();
                    gp3Slide.toX = 0f;
                    gp3Slide.fromY = gp3Image.getTranslationY();
                    gp3Slide.toY = 0f;
                    gp3Slide.ease = 22;
                    gp3Slide.sameEaseBack = false;
                    viewPager.animationsFor(gp3Image).add(gp3Slide.build());

                    // The right edge lands on the parent's left edge and the image drops by two
                    // heights, so it rises into place from the lower left.
                    tsImage.setTranslationX(-tsImage.getRight());
                    tsImage.setTranslationY(tsImage.getHeight() * 2);

                    TranslationAnimation.Builder tsSlide = new TranslationAnimation.Builder();
                    tsSlide.page = 0;
                    tsSlide.fromX = tsImage.getTranslationX();
                    tsSlide.toX = 0f;
                    tsSlide.fromY = tsImage.getTranslationY();
                    tsSlide.toY = 0f;
                    tsSlide.ease = 22;
                    tsSlide.sameEaseBack = false;
                    viewPager.animationsFor(tsImage).add(tsSlide.build());

                    // Uses the same start placement as the ts image.
                    image4k.setTranslationX(-image4k.getRight());
                    image4k.setTranslationY(image4k.getHeight() * 2);

                    TranslationAnimation.Builder image4kSlide = new TranslationAnimation.Builder();
                    image4kSlide.page = 0;
                    image4kSlide.fromX = image4k.getTranslationX();
                    image4kSlide.toX = 0f;
                    image4kSlide.fromY = image4k.getTranslationY();
                    image4kSlide.toY = 0f;
                    image4kSlide.ease = 22;
                    image4kSlide.sameEaseBack = false;
                    viewPager.animationsFor(image4k).add(image4kSlide.build());

                    // The right edge lands at 0.3 of the width, so 30 percent stays visible on the
                    // left; the Y shift is one height down.
                    webmImage.setTranslationX((float) (-webmImage.getRight() + (webmImage.getWidth() * 0.3d)));
                    webmImage.setTranslationY(webmImage.getHeight());

                    TranslationAnimation.Builder webmSlide = new TranslationAnimation.Builder();
                    webmSlide.page = 0;
                    webmSlide.fromX = webmImage.getTranslationX();
                    webmSlide.toX = 0f;
                    webmSlide.fromY = webmImage.getTranslationY();
                    webmSlide.toY = 0f;
                    webmSlide.ease = 22;
                    webmSlide.sameEaseBack = false;
                    viewPager.animationsFor(webmImage).add(webmSlide.build());

                    // Half the image shows at the left and half at the top: the right edge ends at
                    // 0.5 width and the bottom edge at 0.5 height.
                    movImage.setTranslationX((float) (-movImage.getRight() + (movImage.getWidth() * 0.5d)));
                    movImage.setTranslationY((float) (-movImage.getBottom() + (movImage.getHeight() * 0.5d)));

                    TranslationAnimation.Builder movSlide = new TranslationAnimation.Builder();
                    movSlide.page = 0;
                    movSlide.fromX = movImage.getTranslationX();
                    movSlide.toX = 0f;
                    movSlide.fromY = movImage.getTranslationY();
                    movSlide.toY = 0f;
                    movSlide.ease = 22;
                    movSlide.sameEaseBack = false;
                    viewPager.animationsFor(movImage).add(movSlide.build());

                    // The two divisions are integer divisions, done before the double sum; pager
                    // 1080 and width 200 give 540 - 100 + 150 = 590, and odd values round down.
                    mp4Image.setTranslationX((float) ((double) (viewPager.getWidth() / 2 - mp4Image.getWidth() / 2) + (mp4Image.getWidth() * 0.75d)));
                    mp4Image.setTranslationY(mp4Image.getHeight()/2f);

                    TranslationAnimation.Builder mp4Slide = new TranslationAnimation.Builder();
                    mp4Slide.page = 0;
                    mp4Slide.fromX = mp4Image.getTranslationX();
                    mp4Slide.toX = 0f;
                    mp4Slide.fromY = mp4Image.getTranslationY();
                    mp4Slide.toY = 0f;
                    mp4Slide.ease = 22;
                    mp4Slide.sameEaseBack = false;
                    viewPager.animationsFor(mp4Image).add(mp4Slide.build());

                    // The powerful image scales through a chain across pages: 0 to 1.5 on page 0,
                    // 1.5 to 1 on page 1 and 1 to 0 on page 2, each start equal to the previous
                    // end.
                    ScaleAnimation.Builder powerfulGrow = new ScaleAnimation.Builder();
                    powerfulGrow.page = 0;
                    powerfulGrow.fromScaleX = 0f;
                    powerfulGrow.fromScaleY = 0f;
                    powerfulGrow.toScaleX = 1.5f;
                    powerfulGrow.toScaleY = 1.5f;
                    powerfulGrow.ease = 22;
                    powerfulGrow.sameEaseBack = false;
                    viewPager.animationsFor(powerfulImage).add(powerfulGrow.build());

                    // Page 1 changes the button text from label 1 to label 2.
                    TextAnimation.Builder buttonTextPage1 = new TextAnimation.Builder();
                    buttonTextPage1.page = 1;
                    buttonTextPage1.fromText = buttonLabels.get(1);
                    buttonTextPage1.toText = buttonLabels.get(2);
                    viewPager.animationsFor(buttonText).add(buttonTextPage1.build());

                    blueLargeImage.setZ(50f);
                    orangeLargeImage.setZ(50f);
                    powerfulImage.setZ(50f);

                    TranslationAnimation.Builder formatsSlideOut = new TranslationAnimation.Builder();
                    formatsSlideOut.page = 1;
                    // fromX is read at setup time, before applyAnimations below has run, so it is
                    // the layout's current translation rather than the end value of the page 0
                    // slide-in.
                    formatsSlideOut.fromX = allFormatsLayout.getTranslationX();
                    formatsSlideOut.toX = -screenWidth;
                    formatsSlideOut.fromY = 0f;
                    formatsSlideOut.toY = 0f;
                    formatsSlideOut.ease = 23;
                    formatsSlideOut.sameEaseBack = false;
                    viewPager.animationsFor(allFormatsLayout).add(formatsSlideOut.build());

                    TranslationAnimation.Builder powerfulSlideIn = new TranslationAnimation.Builder();
                    powerfulSlideIn.page = 1;
                    powerfulSlideIn.fromX = screenWidth;
                    powerfulSlideIn.toX = 0f;
                    powerfulSlideIn.fromY = 0f;
                    powerfulSlideIn.toY = 0f;
                    powerfulSlideIn.ease = 23;
                    powerfulSlideIn.sameEaseBack = false;
                    viewPager.animationsFor(powerfulLayout).add(powerfulSlideIn.build());

                    // The first animated container shrinks from full size to nothing while page 1
                    // brings in the powerful layout.
                    ScaleAnimation.Builder animContainerShrink = new ScaleAnimation.Builder();
                    animContainerShrink.page = 1;
                    animContainerShrink.fromScaleX = 1f;
                    animContainerShrink.fromScaleY = 1f;
                    animContainerShrink.toScaleX = 0f;
                    animContainerShrink.toScaleY = 0f;
                    animContainerShrink.ease = 22;
                    animContainerShrink.sameEaseBack = false;
                    viewPager.animationsFor(animContainer).add(animContainerShrink.build());

                    TranslationAnimation.Builder blueLargeSlide = new TranslationAnimation.Builder();
                    blueLargeSlide.page = 1;
                    blueLargeSlide.fromX = 1f;
                    // logResourceWidth logs the width and returns it; a width of 400 gives toX
                    // 260, moving the blue image right and down by 65 percent of its size.
                    blueLargeSlide.toX = (float) (logResourceWidth(blueLargeImage) * 0.65d);
                    blueLargeSlide.fromY = 1f;
                    blueLargeSlide.toY = (float) (logResourceHeight(blueLargeImage) * 0.65d);
                    blueLargeSlide.ease = 22;
                    blueLargeSlide.sameEaseBack = false;
                    viewPager.animationsFor(blueLargeImage).add(blueLargeSlide.build());

                    TranslationAnimation.Builder orangeLargeSlide = new TranslationAnimation.Builder();
                    orangeLargeSlide.page = 1;
                    orangeLargeSlide.fromX = 1f;
                    // The orange image moves the opposite way, up and left by 70 percent of its
                    // width and height.
                    orangeLargeSlide.toX = (float) (-logResourceWidth(orangeLargeImage) * 0.7d);
                    orangeLargeSlide.fromY = 1f;
                    orangeLargeSlide.toY = (float) (-logResourceHeight(orangeLargeImage) * 0.7d);
                    orangeLargeSlide.ease = 22;
                    orangeLargeSlide.sameEaseBack = false;
                    viewPager.animationsFor(orangeLargeImage).add(orangeLargeSlide.build());

                    ScaleAnimation.Builder powerfulSettle = new ScaleAnimation.Builder();
                    powerfulSettle.page = 1;
                    powerfulSettle.fromScaleX = 1.5f;
                    powerfulSettle.fromScaleY = 1.5f;
                    powerfulSettle.toScaleX = 1f;
                    powerfulSettle.toScaleY = 1f;
                    powerfulSettle.ease = 22;
                    powerfulSettle.sameEaseBack = false;
                    viewPager.animationsFor(powerfulImage).add(powerfulSettle.build());

                    // Page 2 changes the button text from label 2 to label 3, the last label.
                    TextAnimation.Builder buttonTextPage2 = new TextAnimation.Builder();
                    buttonTextPage2.page = 2;
                    buttonTextPage2.fromText = buttonLabels.get(2);
                    buttonTextPage2.toText = buttonLabels.get(3);
                    viewPager.animationsFor(buttonText).add(buttonTextPage2.build());


                    TranslationAnimation.Builder powerfulSlideOut = new TranslationAnimation.Builder();
                    powerfulSlideOut.page = 2;
                    // As with the formats slide-out, fromX is the translation at setup time, not
                    // the end value of the page 1 slide-in.
                    powerfulSlideOut.fromX = powerfulLayout.getTranslationX();
                    powerfulSlideOut.toX = -screenWidth;
                    powerfulSlideOut.fromY = 0f;
                    powerfulSlideOut.toY = 0f;
                    powerfulSlideOut.ease = 23;
                    powerfulSlideOut.sameEaseBack = false;
                    viewPager.animationsFor(powerfulLayout).add(powerfulSlideOut.build());

                    // The start layout enters from one screen width to the right on page 2, the
                    // same way the powerful layout entered on page 1.
                    TranslationAnimation.Builder startSlideIn = new TranslationAnimation.Builder();
                    startSlideIn.page = 2;
                    startSlideIn.fromX = screenWidth;
                    startSlideIn.toX = 0f;
                    startSlideIn.fromY = 0f;
                    startSlideIn.toY = 0f;
                    startSlideIn.ease = 23;
                    startSlideIn.sameEaseBack = false;
                    viewPager.animationsFor(startLayout).add(startSlideIn.build());

                    // On page 2 the two large images and the powerful image each scale from full
                    // size to nothing.
                    ScaleAnimation.Builder blueLargeShrink = new ScaleAnimation.Builder();
                    blueLargeShrink.page = 2;
                    blueLargeShrink.fromScaleX = 1f;
                    blueLargeShrink.fromScaleY = 1f;
                    blueLargeShrink.toScaleX = 0f;
                    blueLargeShrink.toScaleY = 0f;
                    blueLargeShrink.ease = 22;
                    blueLargeShrink.sameEaseBack = false;
                    viewPager.animationsFor(blueLargeImage).add(blueLargeShrink.build());

                    ScaleAnimation.Builder orangeLargeShrink = new ScaleAnimation.Builder();
                    orangeLargeShrink.page = 2;
                    orangeLargeShrink.fromScaleX = 1f;
                    orangeLargeShrink.fromScaleY = 1f;
                    orangeLargeShrink.toScaleX = 0f;
                    orangeLargeShrink.toScaleY = 0f;
                    orangeLargeShrink.ease = 22;
                    orangeLargeShrink.sameEaseBack = false;
                    viewPager.animationsFor(orangeLargeImage).add(orangeLargeShrink.build());

                    ScaleAnimation.Builder powerfulShrink = new ScaleAnimation.Builder();
                    powerfulShrink.page = 2;
                    powerfulShrink.fromScaleX = 1f;
                    powerfulShrink.fromScaleY = 1f;
                    powerfulShrink.toScaleX = 0f;
                    powerfulShrink.toScaleY = 0f;
                    powerfulShrink.ease = 22;
                    powerfulShrink.sameEaseBack = false;
                    viewPager.animationsFor(powerfulImage).add(powerfulShrink.build());

                    // The music image scales from 1.5 down to 1 on page 2, from the same 1.5 the
                    // powerful image used.
                    ScaleAnimation.Builder musicSettle = new ScaleAnimation.Builder();
                    musicSettle.page = 2;
                    musicSettle.fromScaleX = 1.5f;
                    musicSettle.fromScaleY = 1.5f;
                    musicSettle.toScaleX = 1f;
                    musicSettle.toScaleY = 1f;
                    musicSettle.ease = 22;
                    musicSettle.sameEaseBack = false;
                    viewPager.animationsFor(musicImage).add(musicSettle.build());

                    // Target point at 80 percent across and halfway down the music image; getLeft
                    // and getTop are relative to each view's own parent, so the point lines up
                    // only when both images share a parent.
                    float left = musicImage.getLeft() + (musicImage.getWidth() * 0.8f);
                    float top = musicImage.getTop() + (musicImage.getHeight() / 2f);

                    TranslationAnimation.Builder music1Slide = new TranslationAnimation.Builder();
                    music1Slide.page = 2;
                    music1Slide.fromX = 0f;
                    // Translation that moves music1's top-left corner onto that point; music left
                    // 100, width 300 and music1 left 50 give 100 + 240 - 50 = 290.
                    music1Slide.toX = left - music1Image.getLeft();
                    music1Slide.fromY = 0f;
                    music1Slide.toY = top - music1Image.getTop();
                    music1Slide.ease = 22;
                    music1Slide.sameEaseBack = false;
                    viewPager.animationsFor(music1Image).add(music1Slide.build());

                    // Same target as above but at 20 percent across, so the two small images meet
                    // the music image near opposite sides.
                    float left2 = musicImage.getLeft() + (musicImage.getWidth() * 0.2f);
                    float top2 = musicImage.getTop() + (musicImage.getHeight() / 2f);

                    TranslationAnimation.Builder music2Slide = new TranslationAnimation.Builder();
                    music2Slide.page = 2;
                    music2Slide.fromX = 0f;
                    music2Slide.toX = left2 - music2Image.getLeft();
                    music2Slide.fromY = 0f;
                    music2Slide.toY = top2 - music2Image.getTop();
                    music2Slide.ease = 22;
                    music2Slide.sameEaseBack = false;
                    viewPager.animationsFor(music2Image).add(music2Slide.build());

                    double width = blueSmallImage.getWidth();

                    TranslationAnimation.Builder blueSmallSlide = new TranslationAnimation.Builder();
                    blueSmallSlide.page = 2;
                    blueSmallSlide.fromX = 0f;
                    // Moves the small blue image right by 90 percent of its width, with no
                    // vertical movement.
                    blueSmallSlide.toX = (float) (width * 0.9d);
                    blueSmallSlide.fromY = 0f;
                    blueSmallSlide.toY = 0f;
                    blueSmallSlide.ease = 22;
                    blueSmallSlide.sameEaseBack = false;
                    viewPager.animationsFor(blueSmallImage).add(blueSmallSlide.build());

                    // Both the X and Y offsets come from the width: 40 percent of it leftward and
                    // 60 percent of it downward.
                    double negativeWidth2 = -((float) blueLarge2Image.getWidth());
                    double width2 = (float) blueLarge2Image.getWidth();

                    TranslationAnimation.Builder blueLarge2Slide = new TranslationAnimation.Builder();
                    blueLarge2Slide.page = 2;
                    blueLarge2Slide.fromX = 0f;
                    blueLarge2Slide.toX = (float) (negativeWidth2 * 0.4d);
                    blueLarge2Slide.fromY = 0f;
                    blueLarge2Slide.toY = (float) (width2 * 0.6d);
                    blueLarge2Slide.ease = 22;
                    blueLarge2Slide.sameEaseBack = false;
                    viewPager.animationsFor(blueLarge2Image).add(blueLarge2Slide.build());

                    TranslationAnimation.Builder orangeLarge2Slide = new TranslationAnimation.Builder();
                    orangeLarge2Slide.page = 2;
                    orangeLarge2Slide.fromX = 0f;
                    // The Y offset also uses the width, so the orange image moves diagonally by
                    // 0.6 of its width on both axes.
                    orangeLarge2Slide.toX = orangeLarge2Image.getWidth() * 0.6f;
                    orangeLarge2Slide.fromY = 0f;
                    orangeLarge2Slide.toY = orangeLarge2Image.getWidth() * 0.6f;
                    orangeLarge2Slide.ease = 22;
                    orangeLarge2Slide.sameEaseBack = false;
                    viewPager.animationsFor(orangeLarge2Image).add(orangeLarge2Slide.build());

                    viewPager.lastPositionOffset = -1f;
                    // Runs once for page 0 at offset 0 after every animation is registered and
                    // before the page-change listener exists, so this first pass is not driven by
                    // a swipe.
                    viewPager.applyAnimations(0, 0f);

                    // The pager's own ease is set to 30 after the per-view animations, separately
                    // from their ease values.
                    viewPager.setEase(30);
                    // Only one listener is ever added, because of the animationStarted guard.
                    viewPager.addOnPageChangeListener(new PageChangeListener(SplashGuideFragment.this));
                }

            }
        });
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException when the view's id is not a resource
     * id, for example View.NO_ID, so only views with ids from the layout may be passed.
     */
    public int logResourceHeight(View view) {
        String resourceEntryName = requireContext().getResources().getResourceEntryName(view.getId());
        Log.e(TAG, StringUtils.joinedBuilderOf(resourceEntryName, " - Height : ").append(view.getHeight()).toString());
        return view.getHeight();
    }

    /**
     * Same lookup and logging as logResourceHeight, returning the laid-out width, which is 0 if
     * called before layout.
     */
    public int logResourceWidth(View view) {
        String resourceEntryName = requireContext().getResources().getResourceEntryName(view.getId());
        Log.e(TAG, StringUtils.joinedBuilderOf(resourceEntryName, " - Width : ").append(view.getWidth()).toString());
        return view.getWidth();
    }

}
