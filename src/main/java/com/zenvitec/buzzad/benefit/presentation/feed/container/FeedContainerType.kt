package com.zenvitec.buzzad.benefit.presentation.feed.container

/**
 * Where a feed opens: in the pop's own screen, or as the full-screen feed.
 */
enum class FeedContainerType { Pop, FullScreen }
