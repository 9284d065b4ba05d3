/*
 * Builds a profile form as the feed header: a message, a numeric birth-year field and one button
 * for each gender value. A button tap checks the year and sends the year and the gender name
 * through a new ProfileRepositoryImpl. onProfileCompleted runs when that update completes. Pending
 * updates sit in a CompositeDisposable that onDestroyView clears.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.profile.data.repository.ProfileRepositoryImpl
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.disposables.CompositeDisposable

/**
 * The banner that asks a user without gender or birth year for them; once both are given the
 * profile is updated and [onProfileCompleted] hides the banner and reloads the feed.
 */
class ProfileFeedHeaderViewAdapter(
    private val unitId: String,
    private val onProfileCompleted: () -> Unit,
) : FeedHeaderViewAdapter {
    private val disposables = CompositeDisposable()

    override fun onCreateView(context: Context?, parent: ViewGroup): View {
        // A null context falls back to the parent's context.
        val ctx = context ?: parent.context
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        val birthYear = EditText(ctx).apply {
            hint = ctx.getString(R.string.bz_feed_profile_birth_year_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        val buttons = LinearLayout(ctx)
        UserProfile.Gender.values().forEach { gender ->
            buttons.addView(Button(ctx).apply {
                text = ctx.getString(
                    if (gender == UserProfile.Gender.MALE) R.string.bz_feed_profile_male else R.string.bz_feed_profile_female
                )
                setOnClickListener { submit(ctx, birthYear, gender) }
            })
        }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            addView(TextView(ctx).apply { text = ctx.getString(R.string.bz_feed_profile_banner_message) })
            addView(birthYear)
            addView(buttons)
        }
    }

    /**
     * The reward is not shown in this header.
     */
    override fun onBindView(view: View, reward: Int) {}

    override fun onDestroyView() {
        // Clearing disposes pending updates, so onProfileCompleted is not called after the view is
        // gone; the set can still take new updates.
        disposables.clear()
    }

    private fun submit(context: Context, birthYearView: EditText, gender: UserProfile.Gender) {
        val birthYear = birthYearView.text.toString().toIntOrNull()
        // Text that is not a number or a year before 1900 shows the hint as the field's error, and
        // nothing is sent; for example, "abc" and "1899" are both rejected.
        if (birthYear == null || birthYear < MIN_BIRTH_YEAR) {
            birthYearView.error = context.getString(R.string.bz_feed_profile_birth_year_hint)
            return
        }
        disposables.add(
            ProfileRepositoryImpl(context.applicationContext)
                .updateProfileInformation(ProfileInformation(birthYear, gender.name))
                .subscribe({}, {}, { onProfileCompleted() }),
        )
    }

    private companion object {
        const val MIN_BIRTH_YEAR = 1900
    }
}
