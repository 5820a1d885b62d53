/*
 * Hosts a pager of per-period usage pages with day, week and month buttons, previous and next
 * arrows, and a date title. Choosing a period stores it in the static PERIOD, which the pages
 * read, then refreshes the adapter and jumps to the last page. Page changes keep the arrows and
 * title in step with the position. init must run after ButterKnife has bound the views, and
 * onDestroyView relies on init having created the adapter.
 */
package com.live.real.time.manager.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.presenter.adapters.StatusPagerAdapter;
import com.time.manager.live.real.R;

public class StateController extends Controller {

    /**
     * Period codes stored in PERIOD. The value 0 means no period, and it is what lets the first
     * button click pass its change guard.
     */
    public static final int DAY_STATE = 1;
    public static final int WEEK_STATE = 2;
    public static final int MONTH_STATE = 3;
    /**
     * The field is static, so it is shared process-wide and read by StatusFragment when its pages
     * load data. Setting it before updatePager is what makes the refreshed pages use the new
     * period.
     */
    public static int PERIOD = 0;
    @BindView(R.id.stats)
    ImageView stats;
    @BindView(R.id.day_btn)
    TextView dayBtn;
    @BindView(R.id.week_btn)
    TextView weekBtn;
    @BindView(R.id.month_btn)
    TextView monthBtn;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.date_title)
    TextView dateTitle;
    @BindView(R.id.pager)
    ViewPager pager;
    private StatusPagerAdapter adapter;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.controller_state, container, false);
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Resets the period once the view is gone, before a new view's init picks the day period.
        // adapter is non-null only because init ran in onCreateView.
        PERIOD = 0;
        adapter.notifyDataSetChanged();
    }

    private void init() {
        // Pages are fragments handled by the activity's support fragment manager, so the host must
        // be an AppCompatActivity.
        adapter = new StatusPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager());
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.setAdapter(adapter);

        stats.setOnClickListener(view -> ((MainActivity) getActivity()).pushController(new ChartController()));

        // Each period button acts only when the period actually changes. It then marks itself
        // green, resets the other two and rebuilds the pager, so tapping the active button does
        // nothing.
        dayBtn.setOnClickListener(view -> {
            if (PERIOD != DAY_STATE) {
                PERIOD = DAY_STATE;
                dayBtn.setBackground(getActivity().getDrawable(R.drawable.green_rect));
                weekBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                monthBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                updatePager();
            }
        });

        weekBtn.setOnClickListener(view -> {
            if (PERIOD != WEEK_STATE) {
                PERIOD = WEEK_STATE;
                dayBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                weekBtn.setBackground(getActivity().getDrawable(R.drawable.green_rect));
                monthBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                updatePager();
            }
        });

        monthBtn.setOnClickListener(view -> {
            if (PERIOD != MONTH_STATE) {
                PERIOD = MONTH_STATE;
                dayBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                weekBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                monthBtn.setBackground(getActivity().getDrawable(R.drawable.green_rect));
                updatePager();
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last page hides next, the first page hides back, and any page between them
                // shows both. With a single page, position 0 matches the last-page branch first.
                if (position == adapter.getCount() - 1) {
                    next.setVisibility(View.GONE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 0) {
                    next.setVisibility(View.VISIBLE);
                    back.setVisibility(View.GONE);
                } else {
                    next.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
                setPagerTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The arrows move one page from the current one. The change is posted so it runs after the
        // click handling finishes.
        back.setOnClickListener(view -> pager.post(() -> pager.setCurrentItem(pager.getCurrentItem() - 1)));
        next.setOnClickListener(view -> pager.post(() -> pager.setCurrentItem(pager.getCurrentItem() + 1)));

        // Resetting PERIOD first guarantees the simulated day click passes its guard, so every new
        // view starts on the day period with a filled pager.
        PERIOD = 0;
        dayBtn.performClick();
    }

    private void updatePager() {
        // Animates the layout change, refreshes the pages for the new PERIOD and, 100 ms later,
        // moves to the last page. The arrows and title are set for that last page right away
        // instead of waiting for the page-change callback.
        TransitionManager.beginDelayedTransition(pager);
        adapter.notifyDataSetChanged();
        pager.postDelayed(() -> pager.setCurrentItem(adapter.getCount() - 1), 100);
        next.setVisibility(View.GONE);
        if (adapter.getCount() == 1) back.setVisibility(View.GONE);
        setPagerTitle(adapter.getCount() - 1);
    }

    /**
     * The last page gets the current-period label, the one before it the previous-period label,
     * and earlier pages the adapter's timestamp text. With 7 pages in day mode, position 6 reads
     * today, position 5 reads yesterday and position 4 shows item 4's timestamp. Nothing is set
     * while PERIOD is 0.
     */
    private void setPagerTitle(int position) {
        if (PERIOD == DAY_STATE) {
            if (position == adapter.getCount() - 1) {
                dateTitle.setText(getActivity().getString(R.string.today));
            } else if (position == adapter.getCount() - 2) {
                dateTitle.setText(getActivity().getString(R.string.yesterday));
            } else dateTitle.setText(adapter.getItemTimestamp(position));
        } else if (PERIOD == WEEK_STATE) {
            if (position == adapter.getCount() - 1) {
                dateTitle.setText(getActivity().getString(R.string.this_week));
            } else if (position == adapter.getCount() - 2) {
                dateTitle.setText(getActivity().getString(R.string.last_week));
            } else dateTitle.setText(adapter.getItemTimestamp(position));
        } else if (PERIOD == MONTH_STATE) {
            if (position == adapter.getCount() - 1) {
                dateTitle.setText(getActivity().getString(R.string.this_month));
            } else if (position == adapter.getCount() - 2) {
                dateTitle.setText(getActivity().getString(R.string.last_month));
            } else dateTitle.setText(adapter.getItemTimestamp(position));
        }
    }

    /**
     * Shrinks and fades pages as they move away from the centre. At position 0.1 the scale is
     * max(0.85, 0.9) = 0.9 and alpha is 0.5 + (0.9 − 0.85) / 0.15 × 0.5 ≈ 0.67. From |position|
     * 0.15 outward, the scale stays at 0.85 and alpha at 0.5.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                view.setAlpha(0f);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Shifts the shrunken page back toward the centre by the horizontal gap minus half
                // the vertical gap, keeping neighbouring pages close after scaling.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }
                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }
        }
    }

}
