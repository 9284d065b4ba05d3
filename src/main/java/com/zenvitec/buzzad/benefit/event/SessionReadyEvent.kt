package com.zenvitec.buzzad.benefit.event

/** Published on the RxBus once the SDK holds a session for the user. */
class SessionReadyEvent
