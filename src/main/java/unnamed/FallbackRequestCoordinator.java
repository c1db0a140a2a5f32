/*
 * Coordinates two requests under one lock supplied by the caller. begin starts only the full
 * request, and the thumb request starts when the full one reports success. The full request may
 * always set an image, while the thumb may set one only after that success. Every permission check
 * also asks the parent, if any. The parent hears the thumb's success and any failure, always with
 * this coordinator as the request.
 */
package unnamed;

// Request states: 1 running, 2 paused, 3 cleared; 4 and 5 are set when a request reports back.
public final class FallbackRequestCoordinator implements RequestParent, ManagedRequest {
    /**
     * Both requests must be assigned before use; almost every method dereferences them without a
     * null check.
     */
    public volatile ManagedRequest fullRequest;

    /**
     * Both sides start cleared (3).
     */
    public int fullState = 3;
    /**
     * Supplied from outside, so it can be the same lock a parent or the requests use.
     */
    public final Object lock;
    public final RequestParent parent;
    public volatile ManagedRequest thumbRequest;

    public int thumbState = 3;

    public FallbackRequestCoordinator(Object obj, RequestParent requestParent) {
        this.lock = obj;
        this.parent = requestParent;
    }

    @Override // unnamed.ManagedRequest
    public final boolean isAnyResourceSet() {
        boolean anySet;
        synchronized (this.lock) {
            // A resource set on either side counts.
            anySet = this.fullRequest.isAnyResourceSet() || this.thumbRequest.isAnyResourceSet();
        }
        return anySet;
    }

    @Override // unnamed.ManagedRequest
    public final boolean isEquivalentTo(ManagedRequest request) {
        if (!(request instanceof FallbackRequestCoordinator)) {
            return false;
        }
        FallbackRequestCoordinator coordinator = (FallbackRequestCoordinator) request;
        // Equivalent only to another coordinator whose full and thumb requests match side by side.
        return this.fullRequest.isEquivalentTo(coordinator.fullRequest) && this.thumbRequest.isEquivalentTo(coordinator.thumbRequest);
    }

    @Override // unnamed.RequestParent
    public final boolean canSetImage(ManagedRequest request) {
        boolean hasChangeFunctionButAnyChangeOpen;
        synchronized (this.lock) {
            RequestParent requestParent = this.parent;
            // The full request may set an image, and the thumb once the full one has ended (5),
            // only when the parent, if there is one, allows it too.
            hasChangeFunctionButAnyChangeOpen = (requestParent == null || requestParent.canSetImage(this)) && (request.equals(this.fullRequest) || (this.fullState == 5 && request.equals(this.thumbRequest)));
        }
        return hasChangeFunctionButAnyChangeOpen;
    }

    @Override // unnamed.ManagedRequest
    public final void clear() {
        synchronized (this.lock) {
            // The full request is cleared on every call, the thumb only if it is not already
            // cleared, so a repeated clear does not call thumbRequest.clear again.
            this.fullState = 3;
            this.fullRequest.clear();
            if (this.thumbState != 3) {
                this.thumbState = 3;
                this.thumbRequest.clear();
            }
        }
    }

    @Override // unnamed.RequestParent
    public final boolean canNotifyStatusChanged(ManagedRequest request) {
        boolean isThumbnailOverlayOn;
        synchronized (this.lock) {
            RequestParent requestParent = this.parent;
            boolean hasEffect = false;
            if (requestParent == null || requestParent.canNotifyStatusChanged(this)) {
                // Before the full request succeeds only it may report status; afterwards only the
                // thumb may, and only once it has failed (4) or succeeded (5).
                if (this.fullState != 5) {
                    isThumbnailOverlayOn = request.equals(this.fullRequest);
                } else {
                    isThumbnailOverlayOn = request.equals(this.thumbRequest) && (this.thumbState == 4 || this.thumbState == 5);
                }
                if (isThumbnailOverlayOn) {
                    hasEffect = true;
                }
            }
            return hasEffect;
        }
    }

    @Override // unnamed.RequestParent
    public final void onRequestSuccess(ManagedRequest request) {
        synchronized (this.lock) {
            // The thumb's success ends the pair and is passed up to the parent.
            if (request.equals(this.thumbRequest)) {
                this.thumbState = 5;
                RequestParent requestParent = this.parent;
                if (requestParent != null) {
                    requestParent.onRequestSuccess(this);
                }
                return;
            }
            // The first request reported back: start the second one
            this.fullState = 5;
            if (this.thumbState != 1) {
                this.thumbState = 1;
                this.thumbRequest.begin();
            }
        }
    }

    @Override // unnamed.RequestParent
    public final boolean canNotifyCleared(ManagedRequest request) {
        boolean z;
        synchronized (this.lock) {
            RequestParent requestParent = this.parent;
            z = true;
            if (requestParent != null && !requestParent.canNotifyCleared(this)) {
                z = false;
            }
        }
        return z;
    }

    @Override // unnamed.RequestParent
    public final void onRequestFailed(ManagedRequest request) {
        synchronized (this.lock) {
            // A failure on either side goes straight to the parent, and a failed full request
            // never starts the thumb.
            if (request.equals(this.fullRequest)) {
                this.fullState = 4;
            } else if (request.equals(this.thumbRequest)) {
                this.thumbState = 4;
            }
            RequestParent requestParent = this.parent;
            if (requestParent != null) {
                requestParent.onRequestFailed(this);
            }
        }
    }

    @Override // unnamed.RequestParent
    public final RequestParent getRoot() {
        RequestParent requestParent;
        synchronized (this.lock) {
            RequestParent requestParent2 = this.parent;
            // Walks up to the topmost parent, or returns this coordinator when there is none.
            requestParent = requestParent2 != null ? requestParent2.getRoot() : this;
        }
        return requestParent;
    }

    @Override // unnamed.ManagedRequest
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            // True once either side has finished with success (5); an unstarted or cleared
            // request does not count here.
            z = this.fullState == 5 || this.thumbState == 5;
        }
        return z;
    }

    @Override // unnamed.ManagedRequest
    public final void begin() {
        synchronized (this.lock) {
            // A repeated begin while running does nothing; a paused (2) or cleared (3) full
            // request starts again.
            if (this.fullState != 1) {
                this.fullState = 1;
                this.fullRequest.begin();
            }
        }
    }

    @Override // unnamed.ManagedRequest
    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = true;
            if (this.fullState != 1) {
                // Running if either side is in state 1.
                if (this.thumbState != 1) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override // unnamed.ManagedRequest
    public final boolean isResourceSet() {
        boolean z;
        synchronized (this.lock) {
            z = true;
            // True when either side is in state 4, the value onRequestFailed sets.
            if (this.fullState != 4) {
                if (this.thumbState != 4) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override // unnamed.ManagedRequest
    public final void pause() {
        synchronized (this.lock) {
            // Only running sides are paused, and state 2 lets a later begin restart the full
            // request.
            if (this.fullState == 1) {
                this.fullState = 2;
                this.fullRequest.pause();
            }
            if (this.thumbState == 1) {
                this.thumbState = 2;
                this.thumbRequest.pause();
            }
        }
    }
}
