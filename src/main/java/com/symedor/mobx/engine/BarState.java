/*
 * Ties one viewer context and one document to the runtime parts that serve them: an
 * AnimationManager made on first use, an optional callback for animation start and end, and a
 * single message receiver. Senders call sendMessage with an id such as MESSAGE_FRAME. The receiver
 * set last gets the message, and with no receiver set the message is dropped.
 */
package com.symedor.mobx.engine;

import com.symedor.mobx.animation.AnimationManager;
import com.symedor.mobx.document.model.TreeOwner;
import com.symedor.mobx.state.ViewerState;

/**
 * The controller of an open document: its mode, the document, its animations, and the messages
 * it sends to the view that shows it.
 */
public class BarState {
    /** Asks the view to draw the next animation frame. */
    public static final int MESSAGE_FRAME = 1342177281;
    /** Tells the view that the running animation has finished. */
    public static final int MESSAGE_ANIMATION_DONE = 536870922;

    /** Told when an animation starts (0) and when it ends or is cancelled (1). */
    public interface AnimationCallback {
        void onAnimationStateChanged(byte state);
    }

    /** Receives the messages the controller sends. */
    public interface MessageReceiver {
        void onMessage(int id, Object data);
    }

    private final ViewerState context;
    private final TreeOwner document;
    private int mode;
    private AnimationManager animationManager;
    private AnimationCallback animationCallback;
    private MessageReceiver receiver;

    public BarState(ViewerState context, TreeOwner document) {
        this.context = context;
        this.document = document;
    }

    public ViewerState getContext() {
        return context;
    }

    public TreeOwner getDocument() {
        return document;
    }

    public int getMode() {
        return mode;
    }

    public AnimationManager getAnimationManager() {
        // Created on the first request with this controller, and the same manager is returned
        // afterwards.
        if (animationManager == null) {
            animationManager = new AnimationManager(this);
        }
        return animationManager;
    }

    public AnimationCallback getAnimationCallback() {
        return animationCallback;
    }

    public void setAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    /**
     * Only one receiver is kept: a later call replaces it, and null detaches it.
     */
    public void setMessageReceiver(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    public void sendMessage(int id, Object data) {
        // The message is delivered synchronously, on the caller's thread.
        if (receiver != null) {
            receiver.onMessage(id, data);
        }
    }
}
