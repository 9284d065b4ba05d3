package com.zenrovel.pointhome.view.base

import java.net.URI
import kotlin.jvm.internal.Ref

/** normalizeUrl 정상화 후 target 및 path 상태 로그 */
internal class NormalizeUrlTargetLog(
    private val uri: URI,
    private val ref: Ref.ObjectRef<String>
) : () -> String {
    /**
     * It reads ref.element at invoke time, so it reports the path's current value, which may have
     * changed since construction; for example, "/a/" yields true.
     */
    override fun invoke() = """
        |[BasePointHomePresenter] normalizeUrl Target : $uri
        |path.endsWith(/) : ${ref.element.endsWith("/")}
        """.trimMargin()
}
