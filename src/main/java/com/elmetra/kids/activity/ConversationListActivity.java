/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.elmetra.kids.activity;

public class ConversationListActivity extends BaseActivity {
}
