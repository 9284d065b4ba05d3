package com.zenvitec.buzzad.benefit.event

/** Published on the RxBus when the user's session is replaced. */
class SessionChangedEvent
