package com.zenvitec.buzzad.benefit.presentation.feed.di;

/**
 * The feed graph of one unit (see {@link DaggerFeedComponent}).
 */
public interface FeedComponent {
}
