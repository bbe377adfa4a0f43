/*
 * Base full-screen dialog fragment that subclasses configure before showing, through chained with*
 * calls for listener, theme, gravity and outside-touch cancel. The subclass gives a layout id,
 * which is inflated in onCreateView, and its init runs once the host activity is created. The
 * stored settings are applied in onStart and onResume, once the dialog and its window exist. Each
 * lifecycle override brackets its super call with NBS tracing begin and end calls.
 */
package com.fenrinor.happy_dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

@NBSInstrumented
abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Not used by this class itself, so subclasses call it on user actions.
     */
    var listener: BaseDialogListener? = null

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * Each with* setter returns this so calls can be chained, and the values are only stored until
     * the lifecycle callbacks apply them.
     */
    fun withDefaultListener(defaultListener: BaseDialogListener): BaseDialogFragment {
        this.listener = defaultListener
        return this
    }

    @StyleRes
    private var themeRes: Int? = null

    /**
     * A subclass returns this from getViewLayoutId to skip inflation and use the default Fragment
     * view.
     */
    private val layoutIdUnset = -1

    private var cancelOnTouchOutside: Boolean = true


    fun withCancelOnTouchOutside(yes: Boolean): BaseDialogFragment {
        this.cancelOnTouchOutside = yes
        return this
    }

    fun withThemeRes(@StyleRes theme: Int): BaseDialogFragment {
        this.themeRes = theme
        return this
    }

    fun withGravity(gravity: Int): BaseDialogFragment {
        this.gravity = gravity
        return this
    }

    /** The same settings under the names some callers use. */
    fun applyGravityStyle(gravity: GravityEnum) = withGravity(gravity.gravity)

    /** Back key and outside touch both close the dialog only when yes. */
    fun applyCancelable(yes: Boolean): BaseDialogFragment {
        isCancelable = yes
        return withCancelOnTouchOutside(yes)
    }

    fun setDefaultListener(defaultListener: BaseDialogListener) = withDefaultListener(defaultListener)

    /** Shows the dialog tagged with its class name; a null manager shows nothing. */
    open fun show(manager: FragmentManager?) {
        manager?.let { show(it, javaClass.simpleName) }
    }

    /**
     * The default is centered, and the value is read only in onStart when the window style is
     * applied.
     */
    private var gravity = Gravity.CENTER

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init runs here, after onCreateView, so subclasses can reach the inflated views.
        init()
    }


    abstract fun getViewLayoutId(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NO_FRAME, R.style.dialogFullScreen)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.fenrinor.happy_dialog.BaseDialogFragment",
            container
        )
        // getViewLayoutId is called twice, so it should return the same value each time.
        val rootView: View? = if (getViewLayoutId() != layoutIdUnset) {
            inflater.inflate(getViewLayoutId(), container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.fenrinor.happy_dialog.BaseDialogFragment"
        )
        return rootView
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.fenrinor.happy_dialog.BaseDialogFragment"
        )
        super.onResume()
        // This repeats the onStart setting, so a change made between start and resume still takes
        // effect.
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.fenrinor.happy_dialog.BaseDialogFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.fenrinor.happy_dialog.BaseDialogFragment"
        )
        super.onStart()

        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)

        // The window is styled on every start, with themeRes passed as-is even when no theme was
        // set.
        dialog?.window?.apply {
            applyWindowStyle(gravity, themeRes)
        }
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.fenrinor.happy_dialog.BaseDialogFragment"
        )
    }

    override fun onPause() {
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    /**
     * All callbacks are no-ops by default, and the payload defaults to a fresh Any when a caller
     * passes none. An interface, so callers implement it as `object : BaseDialogListener { }`.
     */
    interface BaseDialogListener {
        open fun onDialogPositiveClick(dialog: DialogFragment, any: Any = Any()) {}
        open fun onDialogNegativeClick(dialog: DialogFragment, any: Any = Any()) {}
        open fun onDismiss(dialog: DialogFragment, any: Any = Any()) {}
    }
}
