/*
 * Holds ad request settings that can only be created through the nested Builder, which normalises
 * type, playtype and age; allSatisfy checks that the four required fields are usable.
 */
package kr.co.dorlaro.coviad

class CoviConfig private constructor(
    val type: String,
    val pcode: String,
    val category: String,
    val dty: String,
    val browser: Int,
    val age: Int,
    val gender: String,
    val adid: String,
    val playtype: String,
    var aeft: Int
) {

    fun allSatisfy() : Boolean {
        var count = 0

        if(type == "dev" || type == "prod") {
            count += 1
        }

        if(pcode.isNotBlank()) {
            count += 1
        }

        if(category.isNotBlank()) {
            count += 1
        }

        if(playtype == "atp" || playtype == "ctp") {
            count += 1
        }

        // Each check adds at most one, so true needs all four; a blank pcode leaves count at 3.
        return count >= 4
    }

    data class Builder(
        var type: String = "",
        var pcode: String = "",
        var category: String = "",
        val dty: String = "a",
        val browser: Int = 2,
        var age: Int = 0,
        var gender: String = "",
        var adid: String = "",
        var playtype: String = "atp"
    ) {
        fun type(type: String) = apply {
            this.type = type.lowercase().trim().run {
                // Unrecognised input, such as "test", falls back to dev instead of being rejected.
                if(this == "dev" || this == "prod") this else "dev"
            }

        }
        fun pcode(pcode: String) = apply { this.pcode = pcode }
        fun category(category: String) = apply { this.category = category }
        fun age(age: Int) = apply { this.age = if(age < 0) 0 else age }
        fun gender(gender: String) = apply { this.gender = gender }
        fun adid(adid: String) = apply { this.adid = adid }
        fun playtype(playtype: String) = apply {
            this.playtype = playtype.lowercase().trim().run {
                // Unrecognised input falls back to ctp, though an untouched builder keeps the
                // default atp.
                if(this == "atp" || this == "ctp") this else "ctp"
            }
        }
        /**
         * Always sets aeft to 1; dty and browser take constructor values, having no setter
         * methods.
         */
        fun build() = CoviConfig(type,pcode,category,dty,browser,age,gender,adid,playtype, aeft = 1)
    }
}
