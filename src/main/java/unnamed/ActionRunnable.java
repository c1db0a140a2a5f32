package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.example.guiasalvaterra.DancaActivity;
import com.example.guiasalvaterra.LutaActivity;
import com.example.guiasalvaterra.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one action chosen by kind. It casts first and second to the types that kind expects, so a
 * mismatched pair throws ClassCastException only when run.
 */
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, kind, second. The two-argument constructor below swaps the
     * operands into this layout for kind 18.
     */
    public ActionRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Each kind reads its two operands from first and second.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kinds 0 and 18 are the same: release() runs in finally, so it happens even when
                // r throws.
                Releasable releasable = (Releasable) this.first;
                Runnable r = (Runnable) this.second;
                try {
                    r.run();
                    return;
                } finally {
                    releasable.release();
                }
            case 1:
                PlayerHolder playerHolder = (PlayerHolder) this.first;
                LockObject lockObject = (LockObject) this.second;
                // Empty block: only acquires and releases the lock.
                synchronized (lockObject) {
                }
                // Entering the monitor waits for any thread inside a block on lockObject, so the
                // event is dispatched only after that thread leaves.
                TutorialHost host = (TutorialHost) playerHolder.host;
                int sdkLevel = BuildInfo.sdkInt;
                EventDispatcher dispatcher = host.player.dispatcher;
                dispatcher.dispatchEvent(dispatcher.createEventTime((PeriodId) dispatcher.holder.value), 1013, new CoroutineErrors(15));
                return;
            case 2:
                List list = (List) this.first;
                Subscriber subscriber = (Subscriber) this.second;
                for (ListenerEntry listenerEntry : (List<ListenerEntry>) list) {
                    Object value = subscriber.value;
                    Filterable filterable = listenerEntry.filter;
                    // Each matching entry gets its own DataSourceImpl, while every non-matching
                    // entry shares SourceConstants.EMPTY. The subscriber value is read again for
                    // each entry.
                    DataSource dataSource = filterable.matches(value)
                            ? new DataSourceImpl(filterable.data())
                            : SourceConstants.EMPTY;
                    ProducerCoroutine producerCoroutine = listenerEntry.producer;
                    // getClass() throws NullPointerException when producer is null, before
                    // anything is sent to it.
                    producerCoroutine.getClass();
                    producerCoroutine.send(dataSource);
                }
                return;
            case 3:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.first;
                ConstraintsTracker result = (ConstraintsTracker) this.second;
                Object object = constraintTrackingWorker.f;
                synchronized (object) {
                    boolean constraintsUnmet = constraintTrackingWorker.g;
                    Completer completer = constraintTrackingWorker.h;
                    // Exactly one of fail or complete runs, while the worker's lock object is
                    // held. When the flag is set, result is dropped.
                    if (constraintsUnmet) {
                        completer.getClass();
                        String tag = WorkerLog.TAG;
                        completer.fail(new RetryMarker());
                    } else {
                        completer.complete(result);
                    }
                    return;
                }
            case 4:
                DancaActivity dancaActivity = (DancaActivity) this.first;
                String grade = (String) this.second;
                int defaultIndex = DancaActivity.defaultIndex;
                // "perfect" and "good" pick their own colors and any other grade uses the third.
                // The flash fades to #0D0D0D over 150 ms.
                String color = grade.equals("perfect") ? "#FFD700" : grade.equals("good") ? "#81C784" : "#EF5350";
                try {
                    DancaBinding dancaBinding = dancaActivity.binding;
                    if (dancaBinding == null) {
                        LateinitChecks.throwUninitialized("binding");
                        throw null;
                    }
                    ConstraintLayout root = (ConstraintLayout) dancaBinding.root;
                    ObjectAnimator animator = ObjectAnimator.ofArgb(root, "backgroundColor", new int[]{Color.parseColor(color), Color.parseColor("#0D0D0D")});
                    animator.setDuration(150L);
                    animator.start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                JobHolder jobHolder = (JobHolder) this.first;
                JobKey jobKey = (JobKey) this.second;
                PlayerHolder tutorialSession = ((TutorialActivity) jobHolder.activity).tutorialSession;
                Handler handler = (Handler) tutorialSession.handler;
                // With no handler, jobKey is dropped and no task is posted.
                if (handler != null) {
                    handler.post(new TutorialTask(2, tutorialSession, jobKey));
                    return;
                }
                return;
            case 6:
                PlayerEngine playerEngine = (PlayerEngine) this.first;
                PositionUpdate update = (PositionUpdate) this.second;
                // Updates are counted down and applied only when the count reaches zero. For
                // example, pendingCount 3 minus count 2 leaves 1, so nothing is applied yet; a
                // later update with count 1 reaches 0 and is applied.
                int pending = playerEngine.pendingCount - update.count;
                playerEngine.pendingCount = pending;
                // A discontinuity is recorded even while updates are still pending, so it carries
                // over to the update that finally applies.
                if (update.isDiscontinuity) {
                    playerEngine.pendingPositionMs = update.newPosition;
                    playerEngine.hasPendingSeek = true;
                }
                if (pending == 0) {
                    PlaybackTimeline timeline = ((PlayerState) update.playerState).timeline;
                    // Going from a non-empty timeline to an empty one resets the window index to
                    // -1 and the position to 0.
                    if (!playerEngine.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        playerEngine.currentWindowIndex = -1;
                        playerEngine.currentPositionUs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List windowList = Arrays.asList(((PlaylistTimeline) timeline).windows);
                        // The timeline must have exactly one window per playlist item, because
                        // each item takes the window at its own index.
                        ConcurrentConstants.check(windowList.size() == playerEngine.playlist.size());
                        for (int index = 0; index < windowList.size(); index++) {
                            ((MediaItemHolder) playerEngine.playlist.get(index)).windowTimeline = (PlaybackTimeline) windowList.get(index);
                        }
                    }
                    boolean hasPendingSeek = playerEngine.hasPendingSeek;
                    // This stays -9223372036854775807 (Long.MIN_VALUE + 1) unless a pending seek
                    // actually moved the period or the start position.
                    long positionUs = -9223372036854775807L;
                    boolean positionDiscontinuity = false;
                    if (hasPendingSeek) {
                        boolean changed = !((PlayerState) update.playerState).periodId.equals(playerEngine.playbackInfo.periodId) || ((PlayerState) update.playerState).startPositionUs != playerEngine.playbackInfo.positionUs;
                        if (changed) {
                            if (!timeline.isEmpty() && !((PlayerState) update.playerState).periodId.isAd()) {
                                PlayerState playerState = (PlayerState) update.playerState;
                                PeriodId periodId = playerState.periodId;
                                positionUs = playerState.startPositionUs;
                                Object uid = periodId.uid;
                                PeriodState period = playerEngine.period;
                                timeline.getPeriodByUid(uid, period);
                                // The position is converted to window time. For example, a start
                                // of 2000000 plus a period offset of 500000 gives 2500000.
                                positionUs += period.positionInWindowUs;
                            } else {
                                positionUs = ((PlayerState) update.playerState).startPositionUs;
                            }
                        }
                        positionDiscontinuity = changed;
                    }
                    // The pending-seek flag is cleared on every applied update, whether or not the
                    // position changed.
                    playerEngine.hasPendingSeek = false;
                    playerEngine.notifyStateChanged((PlayerState) update.playerState, 1, positionDiscontinuity, playerEngine.pendingPositionMs, positionUs, -1, false);
                    return;
                }
                return;
            case 7:
                View view = (View) this.first;
                LutaActivity lutaActivity = (LutaActivity) this.second;
                int defaultState = LutaActivity.DEFAULT_STATE;
                // A view with no parent is skipped, so running this twice for one view removes it
                // only once.
                if (view.getParent() != null) {
                    LutaBinding lutaBinding = lutaActivity.binding;
                    if (lutaBinding != null) {
                        lutaBinding.root.removeView(view);
                        return;
                    } else {
                        LateinitChecks.throwUninitialized("binding");
                        throw null;
                    }
                }
                return;
            case 8:
                LutaActivity lutaActivity2 = (LutaActivity) this.first;
                String winner = (String) this.second;
                // The counter is bumped before it is shown. For example, level 2 becomes 3 and the
                // text reads "Rodada: 3".
                int round = lutaActivity2.difficultyLevel + 1;
                lutaActivity2.difficultyLevel = round;
                LutaBinding lutaBinding2 = lutaActivity2.binding;
                if (lutaBinding2 == null) {
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
                lutaBinding2.roundText.setText("Rodada: " + round);
                lutaActivity2.resetMatch();
                LutaBinding lutaBinding3 = lutaActivity2.binding;
                if (lutaBinding3 == null) {
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
                // The banner re-reads difficultyLevel after resetMatch(), so it shows whatever
                // value resetMatch leaves.
                lutaBinding3.bannerText.setText("🌴 Rodada " + lutaActivity2.difficultyLevel + " 🌴");
                LutaBinding lutaBinding4 = lutaActivity2.binding;
                if (lutaBinding4 == null) {
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
                // Only "p1" and "p2" have their own messages; any other winner string shows the
                // draw text.
                lutaBinding4.resultText.setText(winner.equals("p1") ? "Você venceu! Próxima rodada?" : winner.equals("p2") ? "Rival venceu! Tente de novo!" : "Empate! Vamos lá!");
                LutaBinding lutaBinding5 = lutaActivity2.binding;
                if (lutaBinding5 == null) {
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
                lutaBinding5.nextRoundButton.setText("PRÓXIMA RODADA");
                LutaBinding lutaBinding6 = lutaActivity2.binding;
                if (lutaBinding6 != null) {
                    // 0 is View.VISIBLE.
                    lutaBinding6.nextRoundPanel.setVisibility(0);
                    return;
                } else {
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
            case 9:
                ArrayList arrayList = (ArrayList) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                int initialIndex = MainActivity.INITIAL_INDEX;
                // An empty list is ignored, and the current images and slideshow keep running.
                if (!arrayList.isEmpty()) {
                    mainActivity.backgroundImages = arrayList;
                    Handler mainHandler = mainActivity.mainHandler;
                    SlideshowRunnable runnable = mainActivity.slideshowRunnable;
                    if (runnable != null) {
                        // The old slideshow callback is removed before pageIndex resets to 0, so
                        // it cannot advance from the old position.
                        mainHandler.removeCallbacks(runnable);
                    }
                    mainActivity.pageIndex = 0;
                    MainBinding mainBinding = mainActivity.binding;
                    if (mainBinding == null) {
                        LateinitChecks.throwUninitialized("binding");
                        throw null;
                    }
                    mainBinding.backgroundView.setImageBitmap((Bitmap) mainActivity.backgroundImages.get(0));
                    mainActivity.startBackgroundZoom();
                    // The slideshow is scheduled only when there are at least two images; a single
                    // image just stays shown.
                    if (mainActivity.backgroundImages.size() > 1) {
                        mainActivity.slideshowRunnable = new SlideshowRunnable(mainActivity, 0);
                        mainHandler.postDelayed(mainActivity.slideshowRunnable, mainActivity.slideDelayMs);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                MainActivity mainActivity2 = (MainActivity) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                MainBinding mainBinding2 = mainActivity2.binding;
                if (mainBinding2 == null) {
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
                mainBinding2.backgroundView.setImageBitmap(bitmap);
                mainActivity2.startBackgroundZoom();
                MainBinding mainBinding3 = mainActivity2.binding;
                if (mainBinding3 != null) {
                    // The new bitmap fades in to full opacity over 800 ms.
                    mainBinding3.backgroundView.animate().alpha(1.0f).setDuration(800L).start();
                    return;
                } else {
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
            case 11:
                ResultHolder resultHolder = (ResultHolder) this.first;
                ((ResultCallback) this.second).accept(resultHolder.value());
                return;
            case 12:
                PlayerView playerView = (PlayerView) this.first;
                Bitmap bitmap2 = (Bitmap) this.second;
                int playerViewState = PlayerView.G;
                playerView.e(bitmap2);
                return;
            case 13:
                EventBroadcaster eventBroadcaster = (EventBroadcaster) this.first;
                BroadcastEvent event = (BroadcastEvent) this.second;
                synchronized (eventBroadcaster.lock) {
                    ArrayList listeners = eventBroadcaster.listeners;
                    // Size is read once, so only listeners present when the loop starts are
                    // called. Each is called with false.
                    int size = listeners.size();
                    int listenerIndex = 0;
                    while (listenerIndex < size) {
                        Object listener = listeners.get(listenerIndex);
                        listenerIndex++;
                        ((BroadcastListener) listener).onEvent(event, false);
                    }
                }
                return;
            case 14:
                FeedHost feedHost = (FeedHost) this.first;
                SourceFactory source = (SourceFactory) this.second;
                // The source serves as the timeline only when manifest is null. Otherwise a
                // placeholder built with -9223372036854775807 is used.
                feedHost.timeline = feedHost.manifest == null ? source : new PlaceholderTimeline(-9223372036854775807L);
                feedHost.durationUs = source.getDurationUs();
                // Live only when not yet prepared and the source reports -9223372036854775807 as
                // its duration.
                boolean live = !feedHost.prepared && source.getDurationUs() == -9223372036854775807L;
                feedHost.live = live;
                feedHost.state = live ? 7 : 1;
                // Before ready, preparing is finished. Afterwards, only the listener's timeline is
                // refreshed.
                if (!feedHost.ready) {
                    feedHost.finishPreparing();
                    return;
                } else {
                    feedHost.listener.refreshTimeline(feedHost.durationUs, source.getWindowIndex(), feedHost.live);
                    return;
                }
            case 15:
                ((TaskScopeUtil) this.first).apply((Typeface) this.second);
                return;
            case 16:
                TextureHolder textureHolder = (TextureHolder) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                int holderState = TextureHolder.defaultState;
                SurfaceTexture surfaceTexture2 = textureHolder.surfaceTexture;
                Surface surface = textureHolder.surface;
                // Listeners are switched to the new surface before the old SurfaceTexture and
                // Surface are released. Both old values are null on the first call.
                Surface surface2 = new Surface(surfaceTexture);
                textureHolder.surfaceTexture = surfaceTexture;
                textureHolder.surface = surface2;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // meanwhile do not disturb the loop.
                for (TutorialHost surfaceListener : (CopyOnWriteArrayList<TutorialHost>) textureHolder.listeners) {
                    surfaceListener.player.setVideoSurface(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 17:
                DeliveryHolder deliveryHolder = (DeliveryHolder) this.first;
                MessageState messageState = (MessageState) this.second;
                ((Deliverer) deliveryHolder.target).deliver(messageState, 3);
                return;
            case 18:
                Runnable runnable2 = (Runnable) this.second;
                Releasable releasable2 = (Releasable) this.first;
                try {
                    runnable2.run();
                    return;
                } finally {
                    releasable2.release();
                }
            case 19:
                TaskOwner taskOwner = (TaskOwner) this.first;
                VideoSettings videoSettings = (VideoSettings) this.second;
                TutorialHost host2 = (TutorialHost) taskOwner.host;
                int sdkLevel2 = BuildInfo.sdkInt;
                PlayerEngine player = host2.player;
                // Settings are stored on the player before the event is sent, so listeners reading
                // the player see the new value.
                player.videoSettings = videoSettings;
                player.listeners.sendEvent(25, new VideoSettingsEvent(videoSettings));
                return;
            case 20:
                TaskOwner taskOwner2 = (TaskOwner) this.first;
                LockObject lockObject2 = (LockObject) this.second;
                // Empty block: only acquires and releases the lock.
                synchronized (lockObject2) {
                }
                TutorialHost host3 = (TutorialHost) taskOwner2.host;
                int sdkLevel3 = BuildInfo.sdkInt;
                EventDispatcher dispatcher2 = host3.player.dispatcher;
                // The same EventTime is used both for dispatch and inside the ActionListener.
                EventTime eventTime = dispatcher2.createEventTime((PeriodId) dispatcher2.holder.value);
                dispatcher2.dispatchEvent(eventTime, 1020, new ActionListener(eventTime, lockObject2, 2));
                return;
            case 21:
                ResultSource resultSource = (ResultSource) this.first;
                Completer completer2 = (Completer) this.second;
                // The supplier runs only when the source future is not a CancelledException.
                // Otherwise the completer is cancelled instead.
                if (!(resultSource.source.future instanceof CancelledException)) {
                    completer2.complete(resultSource.supplier.get());
                    return;
                } else {
                    completer2.cancel(true);
                    return;
                }
            // Any kind outside 0 to 21 lands here. It only passes cancellation on, and does
            // nothing when the source is not cancelled.
            default:
                CancelState cancelState = (CancelState) this.first;
                Completer completer3 = (Completer) this.second;
                if (cancelState.source.future instanceof CancelledException) {
                    completer3.cancel(true);
                    return;
                }
                return;
        }
    }

    public ActionRunnable(Runnable r, Releasable releasable) {
        this.kind = 18;
        this.second = r;
        this.first = releasable;
    }
}
