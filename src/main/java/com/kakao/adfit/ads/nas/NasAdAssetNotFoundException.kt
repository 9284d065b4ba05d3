/*
 * Unchecked exception whose message carries the given type and id, formatted as "type = …, id =
 * …".
 */
package com.kakao.adfit.ads.nas

class NasAdAssetNotFoundException(type: String, id: String) :
    RuntimeException("type = $type, id = $id")
