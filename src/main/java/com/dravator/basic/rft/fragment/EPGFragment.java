/*
 * Shows one channel's program schedule as a list of dates and a list of programs, loading each
 * date's programs through an EPGPresenter and caching them on the matching DateItem. initWidget
 * reads the route arguments, builds the dates, attaches the adapters and requests the selected
 * date; the presenter answers through handleEPGResult or handleError. On today's date,
 * highlightCurrentProgram marks the airing program, posts a ChangeProgramEvent on the default
 * EventBus and arms a Timer that re-runs the highlight when the next program starts. Scrolling to
 * a program is split between moveToPosition and ScrollToSelectedListener, which share the
 * pendingScroll state.
 */
package com.dravator.basic.rft.fragment;

import app.util.ToastUtils2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.presenter.rtf.EPGPresenter;
import com.dravator.basic.dao.wrapper.rtf.EPGWrapper;
import com.dravator.basic.rft.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.config.AppConfig;

import app.util2.DateTimeUtils;

import app.rft.adapter.EpgAdapter;
import app.rft.adapter.DateAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import app.floatwindow.FloatWindowManager;

@Route(path = "/rft/EPGFragment")
public class EPGFragment extends BaseFragment implements EPGWrapper.View {
    /**
     * Bundle keys written by newInstance and read back in initWidget; the channel id travels under
     * the literal key "CHANNEL_ID" instead.
     */
    public static final String SELECT_PROGRAM_ID = "SELECT_PROGRAM_ID";
    public static final String SELECT_IDX = "SELECT_IDX";
    public static final String IS_TIME_TASK = "IS_TIME_TASK";
    public static final String IS_OPEN_RECORD = "IS_OPEN_RECORD";
    public static final String IS_BROADCAST_IMG = "IS_BROADCAST_IMG";

    /**
     * Labels are matched to dates by list position: the long range runs tomorrow, today,
     * yesterday, matching dayLabels; the short range starts at today, and only its first two items
     * get labels, so the third keeps a null label.
     */
    public static final String[] dayLabels = {"明天", "今天", "昨天"};
    public static final String[] weekendDayLabels = {"今天", "昨天"};

    /**
     * Position of today in dates, fixed once at class initialisation: the short range starts at
     * today (0), the long range one day ahead (1).
     */
    public static final int todayIndex = AppConfig.isShortEpgRange() ? 0 : 1;

    public RecyclerView dateRecyclerView;
    public RecyclerView programRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public EmptyLayout emptyLayout;
    public DateAdapter dateAdapter;
    public EpgAdapter programAdapter;
    public EPGWrapper.Presenter presenter;
    public LinearLayoutManager programLayoutManager;
    public Timer timer;

    /**
     * The same dates and visiblePrograms instances are passed to the adapters in initWidget, and
     * the code refills them in place before notifying; programs holds every item of the shown
     * date, visiblePrograms only the non-shielded ones.
     */
    public final List<DateItem> dates = new ArrayList<>();
    public List<EPGBean> programs = new ArrayList<>();
    public List<EPGBean> visiblePrograms = new ArrayList<>();

    public DateItem selectedDate;
    /**
     * Overwritten from the arguments in initWidget whenever arguments exist; Bundle.getInt then
     * yields 0 if the key is absent.
     */
    public int selectedIdx = 1;  // index into dates
    public String selectProgramId = "";
    public boolean isTimeTask = true;
    public boolean openRecord;
    public int broadcastImg;
    public String channelId;

    /**
     * Set by moveToPosition when the target lies below the visible items, so
     * ScrollToSelectedListener can align pendingScrollPos once the smooth scroll settles.
     */
    public boolean pendingScroll = false;
    public int pendingScrollPos;

    /** Posts a ChangeProgramEvent for the given program. */
    public final void postChangeProgramEvent(EPGBean program) {
        ChangeProgramEvent event = new ChangeProgramEvent(program);
        long now = System.currentTimeMillis();
        // Live means now lies strictly between start and end; the event also carries the selected
        // date position and the channel id.
        event.setLive(program.getStartTime() < now && program.getEndTime() > now);
        event.setSelectDateIdx(selectedIdx);
        event.setBelongToChannelId(channelId);
        EventBus.getDefault().post(event);
    }

    /** Highlights the program airing now and schedules a refresh when the next one starts */
    public final void highlightCurrentProgram(List<EPGBean> programs) {
        // Runs only when timed highlighting is on and the date adapter's own selection is today,
        // so any other call changes nothing and arms no timer.
        if (!isTimeTask || dateAdapter.getSelectedIndex() != todayIndex) return;
        long now = System.currentTimeMillis();
        int currentPos = -1;
        int nextPos = -1;

        // The scan stops at the first program that has not ended or not started. With programs
        // 8-9, 9-10, 10-11 and now 9:30, the first is skipped as ended and the second matches,
        // giving currentPos 1 and nextPos 2. At 7:30 the first starts later, so nextPos is 0 and
        // nothing is highlighted. If every program has ended, both stay -1.
        for (int i = 0; i < programs.size(); i++) {
            EPGBean item = programs.get(i);
            if (item.getStartTime() > now) {
                nextPos = i;
                break;
            } else if (item.getEndTime() >= now) {
                currentPos = i;
                nextPos = i + 1;
                break;
            }
        }

        if (currentPos > -1) {
            programAdapter.setSelectedProgram(programs.get(currentPos));
            programAdapter.notifyDataSetChanged();
            postChangeProgramEvent(programs.get(currentPos));
            final int pos = currentPos;
            // The 300 ms delay on the caller's looper lets the list relayout after
            // notifyDataSetChanged before moveToPosition reads the visible positions.
            new Handler().postDelayed(() -> scrollToPosition(pos), 300);
        }

        // nextPos equals programs.size() when the current program is the last one; this bound then
        // skips arming a timer.
        if (nextPos < programs.size() && nextPos >= 0) {
            EPGBean nextItem = programs.get(nextPos);
            if (nextItem != null) {
                long delay = nextItem.getStartTime() - now;
                // In the example above the timer fires 30 minutes later, at 10:00; an earlier
                // timer is cancelled first so one refresh is pending at a time.
                if (delay > 0) {
                    if (timer != null) {
                        timer.cancel();
                        timerTask.cancel();
                    }
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's background thread, so the tick hops to
                            // the host activity's UI thread before touching views; the tick
                            // re-enters highlightCurrentProgram, which arms the next timer,
                            // chaining one refresh per program start.
                            getHostActivity(EPGFragment.this).runOnUiThread(() -> handleTimerTick(EPGFragment.this));
                        }
                    };
                    timer.schedule(timerTask, delay);
                } else {
                    // Reached when the next program's start is not in the future, e.g. it begins
                    // at the instant checked; later programs are scanned for the first with a
                    // future start and the timer targets that one.
                    for (int i = nextPos + 1; i < programs.size(); i++) {
                        if (programs.get(i).getStartTime() - now <= 0) continue;
                        if (timer != null) timer.cancel();
                        timer = new Timer();
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                getHostActivity(EPGFragment.this).runOnUiThread(() -> handleTimerTick(EPGFragment.this));
                            }
                        };
                        timer.schedule(timerTask, programs.get(i).getStartTime() - now);
                        break;
                    }
                }
            }
        }
    }

    public static RecyclerView getProgramRecyclerView(EPGFragment epgFragment) {
        return epgFragment.programRecyclerView;
    }

    private void bindViews(View view) {
        dateRecyclerView = view.findViewById(R.id.recycler_view_date);
        programRecyclerView = view.findViewById(R.id.recycler_view_program);
        emptyLayout = view.findViewById(R.id.empty_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * Fills dates newest first, starting from today (short range) or tomorrow (long range) and
     * stepping back one day per item; with today as day D the long list is D+1, D, D-1 … D-5.
     * Calendar.add rolls over month and year ends. It appends without clearing, so a second call
     * duplicates every entry.
     */
    public final void buildDateList() {
        Calendar calendar = Calendar.getInstance();
        // If selectedIdx lies outside 0..daysToShow-1, no item matches and selectedDate stays this
        // blank item with year, month and day 0.
        selectedDate = new DateItem();

        int daysToShow = AppConfig.isShortEpgRange() ? 3 : 7;
        int startFrom = AppConfig.isShortEpgRange() ? 0 : 1;
        calendar.add(Calendar.DATE, startFrom);

        for (int i = 0; i < daysToShow; i++) {
            DateItem item = new DateItem();
            item.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added to store months as 1-12.
            item.month = calendar.get(Calendar.MONTH) + 1;
            item.day = calendar.get(Calendar.DATE);

            if (i == selectedIdx) {
                selectedDate = item;
            }

            if (AppConfig.isShortEpgRange()) {
                if (i < weekendDayLabels.length) item.label = weekendDayLabels[i];
            } else {
                if (i < dayLabels.length) item.label = dayLabels[i];
            }

            dates.add(item);
            calendar.add(Calendar.DATE, -1);
        }
    }

    /**
     * Passed to DateAdapter as its callback in initWidget. indexOf compares by identity, since
     * DateItem does not override equals. A non-null programs list, even an empty one, is a cache
     * hit shown without a request; only a null list triggers requestEpg, whose answer lands in
     * handleEPGResult.
     */
    public final void selectDate(DateItem item) {
        selectedIdx = dates.indexOf(item);
        selectedDate = item;
        if (item.programs != null) {
            programs.clear();
            programs.addAll(item.programs);
            visiblePrograms.clear();
            for (EPGBean p : item.programs) {
                if (!p.isShield()) visiblePrograms.add(p);
            }
            programAdapter.notifyDataSetChanged();
            if (programAdapter.getItemCount() == 0) {
                emptyLayout.setErrorType(9);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // Whether to highlight follows the adapter's selection, not selectedIdx; other
                // dates scroll back to the top.
                boolean isToday = dateAdapter.getSelectedIndex() == todayIndex;
                if (isToday) {
                    highlightCurrentProgram(programs);
                } else {
                    programRecyclerView.scrollToPosition(0);
                }
            }
        } else {
            requestEpg(channelId, item.toQueryDate());
        }
    }

    /**
     * Any clicked program, live or past, posts the same kind of event; position is not used.
     */
    public final void onProgramClicked(EPGBean program, int position) {
        postChangeProgramEvent(program);
    }

    /**
     * Hides the empty layout and reloads the selected date, which shows the loading state again.
     */
    public final void onEmptyRetry(View v) {
        emptyLayout.setVisibility(View.GONE);
        requestEpg(channelId, selectedDate.toQueryDate());
    }

    /**
     * Re-requests the selected date even when cached; the answer overwrites the cache and
     * handleEPGResult finishes the refresh.
     */
    public final void onRefresh(RefreshLayout layout) {
        requestEpg(channelId, selectedDate.toQueryDate());
    }

    public final void scrollToPosition(int position) {
        moveToPosition(programLayoutManager, programRecyclerView, position);
    }

    /**
     * Builds the fragment through the ARouter route declared on this class, packing the arguments
     * read by initWidget; for a fragment route navigation() returns the instance. It also
     * dismisses the floating window when one is showing.
     */
    public static EPGFragment newInstance(boolean openRecord, String channelId, int selectedDate, String selectProgramId, boolean isTimeTask, int broadcastImg) {
        EPGFragment fragment = (EPGFragment) ARouter.getInstance()
                .build("/rft/EPGFragment")
                .withString("CHANNEL_ID", channelId)
                .withString(SELECT_PROGRAM_ID, selectProgramId)
                .withInt(SELECT_IDX, selectedDate)
                .withBoolean(IS_TIME_TASK, isTimeTask)
                .withBoolean(IS_OPEN_RECORD, openRecord)
                .withInt(IS_BROADCAST_IMG, broadcastImg)
                .navigation();
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        return fragment;
    }

    public static EPGFragment newInstance(boolean openRecord, String channelId, int broadcastImg) {
        // Opens on today with no preselected program and timed highlighting on.
        return newInstance(openRecord, channelId, todayIndex, null, true, broadcastImg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_epg;
    }

    /**
     * Creates the presenter lazily with this view, then sends channel and date; the answer arrives
     * later through handleEPGResult or handleError, and until then the empty layout shows loading.
     */
    public final void requestEpg(String channelId, String dateString) {
        if (presenter == null) {
            presenter = new EPGPresenter(getContext(), this);
        }
        EPGParams params = new EPGParams();
        params.setChannelId(channelId);
        params.setDateTime(dateString);
        presenter.requestEPG(params);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    /**
     * Holds the currently scheduled task so highlightCurrentProgram can cancel it along with
     * timer.
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            getTimerActivity(EPGFragment.this).runOnUiThread(() -> handleTimerTick(EPGFragment.this));
        }
    };

    @Override
    public void handleEPGResult(EPGResult result) {
        // A 200 response replaces the shown list whichever date it belongs to; any other status
        // leaves the visible list empty. The response date must equal a DateItem's toQueryDate for
        // caching, highlighting or preselection to happen.
        refreshLayout.finishRefresh();
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        visiblePrograms.clear();

        if (result.status == 200) {
            List<EPGBean> results = result.getList();
            if (results == null || results.isEmpty()) {
                // No schedule for the day: fill it with hourly placeholder slots
                if (openRecord && !AppConfig.isPlaceholderDisabled()) {
                    results = new ArrayList<>();
                    Calendar calendar = Calendar.getInstance();

                    Date startDate = DateTimeUtils.parseDate(result.getDateTime(), "yyyy-MM-dd");
                    calendar.setTime(startDate);

                    // Builds 24 one-hour slots for the response date, each from hh:00:00 to
                    // hh:59:59, e.g. slot 0 spans midnight to 00:59:59; the start millis double as
                    // the id, and placeholders skip the shield filter.
                    for (int j = 0; j < 24; j++) {
                        calendar.set(Calendar.HOUR_OF_DAY, j);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);

                        long startTime = calendar.getTimeInMillis();
                        EPGBean epgBean = new EPGBean();
                        epgBean.setId(String.valueOf(startTime));
                        epgBean.setTitle(context.getString(R.string.highlight));
                        epgBean.setChannelId(channelId);
                        epgBean.setStartTime(startTime);
                        epgBean.setIsBroadcastImg(broadcastImg);

                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        epgBean.setEndTime(calendar.getTimeInMillis());

                        results.add(epgBean);
                        visiblePrograms.add(epgBean);
                    }
                }
            } else {
                for (EPGBean p : results) {
                    if (!p.isShield()) visiblePrograms.add(p);
                }
            }
            // Normalises a null list so programs and the cache never receive null.
            if (results == null) {
                results = new ArrayList<>();
            }

            programs.clear();
            programs.addAll(results);
            programAdapter.notifyDataSetChanged();

            // Caching here turns later selectDate calls for that day into cache hits.
            for (int i = 0; i < dates.size(); i++) {
                DateItem dateItem = dates.get(i);
                if (!result.getDateTime().equals(dateItem.toQueryDate())) continue;

                if (dateItem.programs == null) {
                    dateItem.programs = new ArrayList<>();
                }
                dateItem.programs.clear();
                dateItem.programs.addAll(results);

                // Without a program id to select, only today's list gets the live highlight; with
                // one, the first program with that id is marked, falling back to index 0 when none
                // match, and the adapter is not notified afterwards.
                if (TextUtils.isEmpty(this.selectProgramId)) {
                    if (i == todayIndex) {
                        highlightCurrentProgram(results);
                    }
                } else if (programs != null && !programs.isEmpty()) {
                    int selectedIdx = 0;
                    for (int j = 0; j < programs.size(); j++) {
                        if (TextUtils.equals(programs.get(j).getId(), this.selectProgramId)) {
                            selectedIdx = j;
                            break;
                        }
                    }
                    programAdapter.setSelectedProgram(programs.get(selectedIdx));
                }
            }
        } else {
            programAdapter.notifyDataSetChanged();
            ToastUtils2.show("节目单数据请求错误");
        }

        // Covers both an empty day without placeholders and a failed status.
        if (programAdapter.getItemCount() == 0) {
            emptyLayout.setErrorType(9);
        }

        // Any selected date position other than 1 scrolls the list back to the top.
        if (dateAdapter.getSelectedIndex() != 1) {
            programRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(EPGWrapper.Presenter presenter) {
        // Replaces the presenter that requestEpg would otherwise create lazily.
        this.presenter = presenter;
    }

    @Override
    public void handleError(boolean showAction, String action, int type, String msg) {
        // The error layout's click runs onEmptyRetry.
        this.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        ToastUtils2.show(msg);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Arguments are read first because buildDateList picks selectedDate from selectedIdx, and
        // views are bound before requestEpg sets the empty layout's state.
        Bundle args = getArguments();
        if (args != null) {
            selectProgramId = args.getString(SELECT_PROGRAM_ID);
            selectedIdx = args.getInt(SELECT_IDX);
            isTimeTask = args.getBoolean(IS_TIME_TASK);
            channelId = args.getString("CHANNEL_ID");
            openRecord = args.getBoolean(IS_OPEN_RECORD);
            broadcastImg = args.getInt(IS_BROADCAST_IMG);
        }

        bindViews(rootView);
        buildDateList();

        // An existing date adapter is kept, with its original callback and list.
        if (dateAdapter == null) {
            dateAdapter = new DateAdapter(dates, this::selectDate);
        }
        dateRecyclerView.setAdapter(dateAdapter);
        dateAdapter.setSelectedIndex(selectedIdx);

        programLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        programRecyclerView.setLayoutManager(programLayoutManager);
        programAdapter = new EpgAdapter(openRecord, visiblePrograms, this::onProgramClicked);
        programRecyclerView.setAdapter(programAdapter);
        programRecyclerView.addItemDecoration(new ItemDividerBuilder.Builder(hostActivity)
                .colorRes(R.color.theme_small_bg_color)
                .sizeRes(R.dimen.dimen0_5)
                .build());
        programRecyclerView.addOnScrollListener(new ScrollToSelectedListener());

        emptyLayout.setOnLayoutClickListener(this::onEmptyRetry);

        requestEpg(channelId, selectedDate.toQueryDate());

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Above or at the first visible item it smooth-scrolls toward position + 1, or 0 for position
     * 0. Inside the visible range it scrolls by the top of the child one before the target: with
     * first visible 4 and position 7 it uses child 2 (item 6), bringing item 6 to the top and the
     * target second. Below the last visible item it scrolls until the target appears and defers
     * alignment to ScrollToSelectedListener.
     */
    public void moveToPosition(LinearLayoutManager llm, RecyclerView rv, int position) {
        if (rv == null) return;

        int firstItem = llm.findFirstVisibleItemPosition();
        int lastItem = llm.findLastVisibleItemPosition();

        if (position <= firstItem) {
            rv.smoothScrollToPosition(position + (position >= 1 ? 1 : 0));
        } else if (position <= lastItem) {
            int childIndex = position - firstItem;
            int finalChildIndex = childIndex >= 1 ? childIndex - 1 : childIndex;
            int top = rv.getChildAt(finalChildIndex).getTop();
            rv.smoothScrollBy(0, top);
        } else {
            // Target is not laid out yet; the scroll listener aligns it once scrolling stops
            rv.smoothScrollToPosition(position);
            pendingScroll = true;
            pendingScrollPos = position;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer discards its scheduled tick, so it cannot post handleTimerTick to
        // the host activity after destruction.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // hasObservers is false once the adapter is detached from every RecyclerView; only then is
        // it attached to programRecyclerView again.
        if (programAdapter == null || programAdapter.hasObservers()) {
            return;
        }
        if (programRecyclerView != null) {
            programRecyclerView.setAdapter(programAdapter);
        }
    }

    /**
     * Callback shapes matching selectDate and onProgramClicked.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(DateItem date);
    }

    public interface OnProgramClickListener {
        void onProgramClick(EPGBean program, int position);
    }

    /**
     * programs is null until a response for this date arrives; afterwards it holds that day's full
     * list, possibly empty, and selectDate serves it without a request.
     */
    public class DateItem {
        public int year, month, day;
        public String label;
        public List<EPGBean> programs = null;

        /**
         * Month and day are padded by prefixing "0" and keeping the last two characters: 7 becomes
         * "07", while 11 becomes "011" and then "11".
         */
        public String formatDisplayDate() {
            String m = "0" + month;
            String d = "0" + day;
            return AppConfig.isShortEpgRange()
                    ? String.format("%s月%s日", m.substring(m.length() - 2), d.substring(d.length() - 2))
                    : String.format("%s.%s", m.substring(m.length() - 2), d.substring(d.length() - 2));
        }

        /**
         * The yyyy-MM-dd string sent with requests and compared against the response date in
         * handleEPGResult; the year is not padded.
         */
        public String toQueryDate() {
            String m = "0" + month;
            String d = "0" + day;
            return String.format("%s-%s-%s", year + "", m.substring(m.length() - 2), d.substring(d.length() - 2));
        }
    }

    public class ScrollToSelectedListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Other state changes, and scrolls that were not deferred, are ignored.
            if (!pendingScroll || newState != RecyclerView.SCROLL_STATE_IDLE) return;

            pendingScroll = false;
            // The target's child index is its offset from the first visible item; above 1 the
            // child before it is used, so the row above the target lands at the top. A target
            // still outside the children stays where the smooth scroll left it, and the pending
            // state is cleared either way.
            int childIndex = pendingScrollPos - ((LinearLayoutManager) getProgramRecyclerView(EPGFragment.this).getLayoutManager()).findFirstVisibleItemPosition();
            if (childIndex >= 0 && childIndex < getProgramRecyclerView(EPGFragment.this).getChildCount()) {
                int adjustedIndex = childIndex > 1 ? childIndex - 1 : childIndex;
                int itemTop = getProgramRecyclerView(EPGFragment.this).getChildAt(adjustedIndex).getTop();
                getProgramRecyclerView(EPGFragment.this).scrollBy(0, itemTop);
            }
            pendingScrollPos = 0;
        }
    }

    public final void refreshHighlight() {
        // Entry point of every timer tick, re-run against the full programs list.
        highlightCurrentProgram(programs);
    }

    public static boolean isPendingScroll(EPGFragment fragment) {
        return fragment.pendingScroll;
    }

    public static boolean setPendingScroll(EPGFragment fragment, boolean value) {
        fragment.pendingScroll = value;
        return value;
    }

    public static int getPendingScrollPos(EPGFragment fragment) {
        return fragment.pendingScrollPos;
    }

    public static int setPendingScrollPos(EPGFragment fragment, int pos) {
        fragment.pendingScrollPos = pos;
        return pos;
    }

    public static void handleTimerTick(EPGFragment fragment) {
        fragment.refreshHighlight();
    }

    public static Activity getHostActivity(EPGFragment fragment) {
        // Activity whose UI thread timer ticks run on; getTimerActivity returns the same field.
        return fragment.hostActivity;
    }

    public static Activity getTimerActivity(EPGFragment fragment) {
        return fragment.hostActivity;
    }
}
