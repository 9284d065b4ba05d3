/*
 * Node holding child nodes, an empty list until set.
 */
package com.kakao.adfit.viewmodel

abstract class ContainerNode : Node() {

    var children: List<Node> = listOf()

}
