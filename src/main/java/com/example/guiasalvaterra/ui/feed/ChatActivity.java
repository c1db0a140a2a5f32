package com.example.guiasalvaterra.ui.feed;

import unnamed.BaseActivity;

/**
 * The screen the public profile's message button names (extra "recipientId"). Nothing in the app
 * holds, sends or lists a message and no server endpoint serves one, so it has no content.
 */
public final class ChatActivity extends BaseActivity {
}
