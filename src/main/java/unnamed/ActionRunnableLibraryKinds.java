// Library kinds of the merged ActionRunnable (WorkManager, media3, androidx.core internals), moved
// here out of the build (GUIDE items 6 and 7): the real libraries run these themselves.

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

    public ActionRunnable(Runnable r, Releasable releasable) {
        this.kind = 18;
        this.second = r;
        this.first = releasable;
    }
