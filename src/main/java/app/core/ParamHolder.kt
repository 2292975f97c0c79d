/*
 * ParamHolder is one class that plays many unrelated roles. An integer kind and three untyped
 * slots, first, second and third, take their meaning from whichever constructor built the holder.
 * Each method casts the slots to the types it expects, so a method only works on a holder from the
 * matching constructor; otherwise it fails with a ClassCastException or a null error. The roles
 * include a view-model lookup, a styled-attribute reader, a billing logger, a Room DAO, layout
 * measurement, lifecycle event posting and builders that check required properties. Apart from the
 * font cache value and the pending lifecycle dispatch, the slots are only read after construction,
 * unless a setter fills them.
 */
package app.core

import activity.MenuCallback
import adapter.MediationListener
import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.lifecycle.h_2
import androidx.lifecycle.k_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.p0
import androidx.lifecycle.q0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.r_2
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteStatement
import api.ApiClient
import api.ClientOptions
import api.ParcelUtil
import appcompat.AppCompatResources
import backend.TransportContext
import base.BaseClient
import billing.LogTransport
import callbacks.Callback
import client.Options
import client.Request
import client.ResultCallback
import client.ServiceClient
import client.ServiceInterface
import com.google.android.datatransport.Priority
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.internal.ads.qd
import com.google.android.gms.internal.ads.wi
import com.google.android.gms.internal.measurement.c_2
import com.google.android.gms.internal.play_billing.a3_2
import com.google.android.gms.internal.play_billing.f3_2
import com.google.android.gms.internal.play_billing.l2_2
import com.google.android.gms.internal.play_billing.o2_2
import com.google.android.gms.internal.play_billing.w2_2
import com.google.android.gms.internal.play_billing.y2_2
import common.Coordinator
import common.InstanceFactory
import common.InstanceProvider
import common.Monitor
import common.Scheduler
import common.SchedulerProvider
import common.Store
import common.Utils
import config.ConfigSource
import events.EventSource
import executor.MainThreadExecutor
import executor.TaskExecutor
import factory.ViewModelFactory
import graphics.TypefaceCompat
import linear.PriorityGoalRow
import linear.SolverVariable
import measure.Measure
import measure.Measurer
import mediation.CustomEventListener
import plugin.Registrar
import registry.Registry
import remote.RemoteCall
import room.CopyOpenHelper
import room.InsertionAdapter
import room.RoomDatabase
import room.RoomQuery
import room.SharedStatement
import scheduling.ConfigValue
import shared.Contract
import shared.ExtrasKey
import shared.LoggingState
import solver.Widget
import solver.WidgetContainer
import tasks.TaskCompletionSource
import ui.ActivityHolder
import viewmodel.CreationExtras
import viewmodel.EmptyCreationExtras
import viewmodel.MutableCreationExtras
import work.SerialExecutor
import workdb.EntityAdapter
import workdb.QueryStatement
import workdb.SystemIdInfo
import java.io.File
import java.io.IOException
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import org.xmlpull.v1.XmlPullParserException

/**
 * The interfaces here, along with Cloneable, are all served by the same slots. clone only works
 * when kind is 24, and toString only has a special form when kind is 1.
 */
open class ParamHolder : SupportSQLiteOpenHelper.Factory, TaskExecutor, Contract, CustomEventListener, RemoteCall, InstanceFactory,
    Cloneable {
    // Selects which role this holder plays and how first/second/third are interpreted.
    @JvmField
    var kind: Int = 0

    /**
     * The meaning depends on the role: a Context for the attribute reader and the billing logger,
     * the store for view models, the RoomDatabase for the DAO, the backend name or delta for the
     * builders.
     */
    @JvmField
    var first: Any? = null

    /**
     * The meaning depends on the role: the TypedArray, the factory, the billing info, the
     * insertion adapter, the reused Measure or the Handler.
     */
    @JvmField
    var second: Any? = null

    /**
     * The meaning depends on the role: the creation extras, the LogTransport, the shared
     * statement, the root container or the pending lifecycle dispatch. For the attribute reader it
     * starts null and getFontAttr fills it lazily.
     */
    @JvmField
    var third: Any? = null

    /**
     * Kinds 13, 14 and 26 leave all slots null. Kind 16 gets three mutable lists, which
     * insertSorted needs. Any kind not listed gets immutable empty lists, which throw on add.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13, 14, 26 -> {
            }
            27 -> first = Registry()
            24 -> {
                first = c_2("", 0L, null)
                second = c_2("", 0L, null)
                third = ArrayList<Any?>()
            }
            16 -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
                third = ArrayList<Any?>()
            }
            else -> {
                first = Collections.emptyList<Any>()
                second = Collections.emptyList<Any>()
            }
        }
    }

    /**
     * Kind 10 stores the name, the registrar and the activity without touching them.
     */
    constructor(activity: Activity, registrar: Registrar, name: String) {
        kind = 10
        first = name
        second = registrar
        third = activity
    }

    /**
     * Kind 0 is the attribute reader. The holder owns the TypedArray: call recycleAttributes once
     * all getters are done, and call no getter after it.
     */
    constructor(context: Context, array: TypedArray) {
        kind = 0
        first = context
        second = array
    }

    /**
     * Kind 12 is the billing logger. The LogTransport is created from the context here, and the
     * info in second is attached to every record when it is non-null.
     */
    constructor(context: Context, info: y2_2) {
        kind = 12
        val transport = LogTransport(context)
        third = transport
        second = info
        first = context
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
     * and posted dispatches run on that thread.
     */
    constructor(owner: r_2) {
        kind = 4
        first = androidx.lifecycle.t_2(owner)
        second = Handler()
    }

    /**
     * Chains through the marker overload down to EmptyCreationExtras.
     */
    constructor(store: q0_2, factory: p0) : this(store, factory, 0) {
        kind = 5
    }

    /**
     * The marker value is ignored; it only selects this overload.
     */
    constructor(store: q0_2, factory: p0, marker: Int) : this(store, factory, EmptyCreationExtras.INSTANCE) {
        kind = 5
    }

    /**
     * This is the constructor the other view-model constructors end up in. The defaults in third
     * are copied per request in getViewModelByKey and are never changed.
     */
    constructor(store: q0_2, factory: p0, defaultCreationExtras: CreationExtras) {
        kind = 5
        first = store
        second = factory
        third = defaultCreationExtras
    }

    /**
     * The store comes from owner.f(). Default extras come from owner.e() only when the owner is
     * also an h_2; otherwise they are empty.
     */
    constructor(owner: r0_2, factory: ViewModelFactory) : this(
        owner.f(),
        factory,
        if (owner is h_2) {
            owner.e()
        } else {
            EmptyCreationExtras.INSTANCE
        }
    ) {
        kind = 5
    }

    /**
     * Kind 3 keeps the callback. A copy-on-write list lets the list be iterated while listeners
     * are added or removed.
     */
    constructor(callback: MenuCallback) {
        kind = 3
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = callback
    }

    /**
     * Kind 18 keeps the adapter in third, the owner in first and the listener in second.
     */
    constructor(adapter: CustomEventAdapter, owner: CustomEventAdapter, listener: MediationListener) {
        kind = 18
        third = adapter
        first = owner
        second = listener
    }

    /**
     * Kind 17 keeps the context, the wi object and the uri.
     */
    constructor(ads: wi, context: Context, uri: Uri) {
        kind = 17
        second = ads
        first = context
        third = uri
    }

    /**
     * Kind 24 keeps the entry in first and a clone of it in second, so the two start out equal but
     * are separate objects. clone() uses this constructor.
     */
    constructor(entry: c_2) {
        kind = 24
        first = entry
        second = entry.clone() as c_2
        third = ArrayList<Any?>()
    }

    /**
     * The argument is ignored; this is the same as ParamHolder(26), with all slots null.
     */
    constructor(obj: Any?) : this(26)

    /**
     * This constructor sets all four values directly. buildBackendRequest and buildConfig rely on
     * it, or on the setters, to put values of the right types in the slots.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 19 keeps the name in third, the source in first and the factory in second.
     */
    constructor(name: String, source: ConfigSource, factory: ViewModelFactory) {
        kind = 19
        third = name
        first = source
        second = factory
    }

    /**
     * Kind 9 keeps a serial executor over the service in first, used by executeOnBackgroundThread.
     * A main-looper Handler goes in second, and a main-thread executor that refers back to this
     * holder goes in third.
     */
    constructor(service: ExecutorService) {
        kind = 9
        second = Handler(Looper.getMainLooper())
        third = MainThreadExecutor(0, this)
        first = SerialExecutor(service)
    }

    /**
     * Kind 8 is the work DAO. The adapter and the shared statement are built with this holder and
     * the same database, so every query, insert and delete goes through first.
     */
    constructor(database: RoomDatabase) {
        kind = 8
        first = database
        second = EntityAdapter(this, database, 2)
        third = QueryStatement(this, database, 2)
    }

    /**
     * The listener is registered last, after all three slots are set. A callback that fires at
     * once therefore sees a fully built holder.
     */
    constructor(source: EventSource, holder: support.Holder) {
        kind = 28
        first = holder
        second = source
        val callback = Callback(1, this)
        third = callback
        source.addListener(callback)
    }

    /**
     * Kind 1 leaves first null, so toString prints an empty vector until first is set.
     */
    constructor(row: PriorityGoalRow, other: PriorityGoalRow) {
        kind = 1
        third = row
        second = other
    }

    /**
     * Kind 2 keeps the widget list filled by updateHierarchy, a single Measure reused by
     * measureWidget and the root container that solveLinearSystem lays out.
     */
    constructor(container: WidgetContainer) {
        kind = 2
        first = ArrayList<Any?>()
        second = Measure()
        third = container
    }

    /**
     * A null name is rejected at once. buildBackendRequest therefore only reports backendName as
     * missing when it was never set.
     */
    fun setBackendName(name: String?) {
        if (name == null) {
            throw NullPointerException("Null backendName")
        }
        first = name
    }

    /**
     * A null priority is rejected here, so a missing priority at build time means it was never
     * set.
     */
    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        third = priority
    }

    /**
     * The min sizes are zeroed while the new size is applied and then restored, with negatives
     * floored to 0; a saved minWidth of -5 comes back as 0. The layout runs on the root in third,
     * not on the container passed in.
     */
    fun solveLinearSystem(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        container.minWidth = if (minWidth < 0) 0 else minWidth
        container.minHeight = if (minHeight < 0) 0 else minHeight
        val root = third as WidgetContainer
        root.pass = pass
        root.layout()
    }

    /**
     * The list is rebuilt from scratch on every call. It keeps only children whose horizontal or
     * vertical behavior value is 3, and the dependency graph is then marked for rebuild.
     */
    fun updateHierarchy(container: WidgetContainer) {
        (first as ArrayList<Any?>).clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children.get(i)
            val behaviors = widget.listDimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                (first as ArrayList<Any?>).add(widget)
            }
        }
        container.dependencyGraph.needBuildGraph = true
    }

    /**
     * A null event is ignored. Any Throwable while building or sending the record is logged under
     * "BillingLogger" and never reaches the caller.
     */
    fun logApiFailure(event: l2_2?) {
        if (event == null) {
            return
        }
        try {
            val builder = f3_2.u()
            val info = second as y2_2?
            if (info != null) {
                builder.d()
                f3_2.r(builder.z as f3_2, info)
            }
            builder.d()
            f3_2.s(builder.z as f3_2, event)
            (third as LogTransport).log(builder.b() as f3_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q_2.f("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Keeps three parallel lists sorted ascending by primary, then by secondary: names in first,
     * primaries in third and secondaries in second. An entry equal on both values goes after the
     * existing ones. For example, with primaries [1.0, 2.0, 2.0] and secondaries [5, 3, 7],
     * inserting (2.0, 4.0) stops at index 2, ahead of the 7.
     */
    fun insertSorted(name: String, primary: Double, secondary: Double) {
        var i = 0
        while (i < (first as List<*>).size) {
            val currentPrimary = (third as List<*>)[i] as Double
            val currentSecondary = (second as List<*>)[i] as Double
            if (primary < currentPrimary || currentPrimary == primary && secondary < currentSecondary) {
                break
            }
            i++
        }
        (first as MutableList<Any?>).add(i, name)
        (third as MutableList<Any?>).add(i, primary)
        (second as MutableList<Any?>).add(i, secondary)
    }

    /**
     * Builds the record the same way as logApiFailure, but attaches the event as a success.
     */
    fun logApiSuccess(event: o2_2?) {
        if (event == null) {
            return
        }
        try {
            val builder = f3_2.u()
            val info = second as y2_2?
            if (info != null) {
                builder.d()
                f3_2.r(builder.z as f3_2, info)
            }
            builder.d()
            f3_2.t(builder.z as f3_2, event)
            (third as LogTransport).log(builder.b() as f3_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q_2.f("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * An attached activity is used if one exists. Otherwise it falls back to the Application in
     * the holder's first slot. Both paths use the ClientOptions from the holder's second slot.
     */
    fun buildFlowClient(): ApiClient {
        val activity = (second as ActivityHolder).getActivity()
        if (activity != null) {
            val options = (third as support.Holder).second as ClientOptions
            return ApiClient(activity, options)
        }
        val holder = third as support.Holder
        val application = holder.first as Application
        val options = holder.second as ClientOptions
        return ApiClient(application, options)
    }

    /**
     * Failures are caught at two levels. If building the payload fails, including when items is
     * not an AbstractCollection, that is logged and a null payload is passed on, which
     * logDiagnosticsPayload ignores.
     */
    fun logDiagnostics(code: Int, items: List<*>, flag: Boolean) {
        try {
            var payload: w2_2?
            try {
                val builder = w2_2.v()
                builder.d()
                w2_2.u(builder.z as w2_2, code)
                builder.d()
                w2_2.s(builder.z as w2_2)
                builder.d()
                w2_2.r(builder.z as w2_2, flag)
                val collection = items as AbstractCollection<*>
                builder.d()
                w2_2.t(builder.z as w2_2, collection)
                payload = builder.b() as w2_2
            } catch (e: Exception) {
                com.google.android.gms.internal.play_billing.q_2.f("BillingLogger", "Unable to create logging payload", e)
                payload = null
            }
            logDiagnosticsPayload(payload)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q_2.f("BillingLogger", "Unable to log.", e)
        }
    }

    fun logDiagnosticsPayload(payload: w2_2?) {
        try {
            // Nothing happens unless both the payload and the billing info exist.
            if (payload != null && second as y2_2? != null) {
                try {
                    val context = first as Context?
                    var androidId: String? = null
                    // With no context there is no resolver, so the id stays null and the hash is
                    // 0.
                    val resolver: ContentResolver? = if (context == null) {
                        null
                    } else {
                        context.contentResolver
                    }
                    if (resolver != null) {
                        androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
                    }
                    val hash: Int
                    if (androidId == null) {
                        hash = 0
                    } else {
                        hash = com.google.android.gms.internal.play_billing.t_2.a.a(androidId).a()
                    }
                    // Sampling bucket derived from the device id.
                    val bucket = hash % 100 % 100L
                    // Moves a negative remainder into the range 0 to 99; a hash of -7 gives bucket
                    // 93.
                    if ((if (bucket < 0L) bucket + 100L else bucket).toInt() >= 0L) {
                        return
                    }
                } catch (e: Exception) {
                    // Any failure while reading the device id drops this log record without
                    // reporting it.
                    return
                }
                val builder = f3_2.u()
                val info = second as y2_2?
                if (info != null) {
                    builder.d()
                    f3_2.r(builder.z as f3_2, info)
                }
                builder.d()
                f3_2.p(builder.z as f3_2, payload)
                val extraBuilder = a3_2.p()
                synchronized(LoggingState::class.java) {
                    if (!LoggingState.initialized) {
                        LoggingState.initialized = true
                    }
                }
                extraBuilder.d()
                a3_2.o(extraBuilder.z as a3_2)
                builder.d()
                f3_2.q(builder.z as f3_2, extraBuilder.b() as a3_2)
                (third as LogTransport).log(builder.b() as f3_2)
            }
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q_2.f("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Each call asks the three providers for fresh values, in the order store, scheduler, monitor,
     * and returns a new Coordinator built from them.
     */
    final override fun get(): Any {
        val store = (first as InstanceProvider).get() as Store
        val scheduler: Scheduler = (second as SchedulerProvider).get()
        val monitor = (third as InstanceProvider).get() as Monitor
        return Coordinator(store, scheduler, monitor)
    }

    /**
     * Wraps the helper that the delegate factory in third creates, together with the name in first
     * and the file in second. The schema version comes from the configuration's callback.
     */
    final override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return CopyOpenHelper(
            configuration.context,
            first as String?,
            second as File?,
            configuration.callback.version,
            (third as SupportSQLiteOpenHelper.Factory).create(configuration)
        )
    }

    /**
     * Collects every missing name before throwing. If both are unset, the message is "Missing
     * required properties: backendName priority". The bytes in second are optional and may be
     * null.
     */
    fun buildBackendRequest(): TransportContext {
        val missingName = if (first as String? == null) {
            " backendName"
        } else {
            ""
        }
        val missing = if (third as Priority? == null) {
            missingName.plus(" priority")
        } else {
            missingName
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(missing))
        }
        return TransportContext(first as String, second as ByteArray?, third as Priority)
    }

    /**
     * Both the head entry and each list entry are cloned. The copy's second is re-derived from the
     * cloned first through the c_2 constructor, not copied from this.second.
     */
    final override fun clone(): Any {
        when (kind) {
            24 -> {
                val copy = ParamHolder((first as c_2).clone() as c_2)
                for (entry in third as List<c_2>) {
                    (copy.third as MutableList<Any?>).add(entry.clone() as c_2)
                }
                return copy
            }
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * As with buildBackendRequest, all missing fields are reported together; if only the flags are
     * unset, the message ends in " flags". All three values are required.
     */
    fun buildConfig(): ConfigValue {
        val missingDelta = if (first as Long? == null) {
            " delta"
        } else {
            ""
        }
        val missingDelays = if (second as Long? == null) {
            missingDelta.plus(" maxAllowedDelay")
        } else {
            missingDelta
        }
        val missing = if (third as Set<*>? == null) {
            StringUtil.concat(missingDelays, " flags")
        } else {
            missingDelays
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(missing))
        }
        return ConfigValue(first as Long, second as Long, third as Set<*>)
    }

    /**
     * Runs the task on the serial executor in first, so tasks submitted here run one at a time, in
     * submission order.
     */
    fun executeOnBackgroundThread(runnable: Runnable) {
        (first as SerialExecutor).execute(runnable)
    }

    /**
     * Local and anonymous classes have no canonical name, so they are rejected. Other classes are
     * stored under the default prefix plus their canonical name.
     */
    fun getViewModelByClass(modelClass: Class<*>): o0_2 {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getViewModelByKey(
            modelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName)
        )
    }

    /**
     * A stored value that is already an instance of the class is returned as is. Otherwise the
     * defaults are copied into a new extras map with the key added, so the shared defaults in
     * third are never changed.
     */
    fun getViewModelByKey(modelClass: Class<*>, key: String): o0_2 {
        val store = first as q0_2
        val vm = store.a.get(key)
        if (modelClass.isInstance(vm)) {
            return vm as o0_2
        }
        val extras = MutableCreationExtras(third as CreationExtras)
        extras.map.put(ExtrasKey.VIEW_MODEL_KEY, key)
        // If the factory does not implement j, AbstractMethodError is caught and the
        // single-argument d is used instead.
        val viewModel: o0_2 = try {
            (second as p0).j(modelClass, extras) as o0_2
        } catch (e: AbstractMethodError) {
            (second as p0).d(modelClass) as o0_2
        }
        // Whatever the new model displaces in the store has a() called on it after the
        // replacement.
        val oldVm = store.a.put(key, viewModel)
        if (oldVm != null) {
            oldVm.a()
        }
        return viewModel
    }

    fun getBooleanAttr(index: Int, default: Boolean): Boolean {
        return (second as TypedArray).getBoolean(index, default)
    }

    fun getColorAttr(index: Int): ColorStateList? {
        val typedArray = second as TypedArray
        if (!typedArray.hasValue(index)) {
            return typedArray.getColorStateList(index)
        }
        // A non-zero resource id is resolved through AppCompatResources using the stored context.
        // An id of 0, or a null result, falls back to the TypedArray's own value.
        val resourceId = typedArray.getResourceId(index, 0)
        if (resourceId != 0) {
            val colorStateList = AppCompatResources.getColorStateList(first as Context, resourceId)
            if (colorStateList != null) {
                return colorStateList
            }
        }
        return typedArray.getColorStateList(index)
    }

    fun getDimensionOffset(index: Int, default: Int): Int {
        return (second as TypedArray).getDimensionPixelOffset(index, default)
    }

    fun getDimensionSize(index: Int, default: Int): Int {
        return (second as TypedArray).getDimensionPixelSize(index, default)
    }

    fun getDrawableAttr(index: Int): Drawable? {
        val typedArray = second as TypedArray
        if (!typedArray.hasValue(index)) {
            return typedArray.getDrawable(index)
        }
        // A non-zero resource id goes through AppCompatResources. An id of 0 falls back to the
        // TypedArray's drawable.
        val resourceId = typedArray.getResourceId(index, 0)
        if (resourceId != 0) {
            return AppCompatResources.getDrawable(first as Context, resourceId)
        }
        return typedArray.getDrawable(index)
    }

    fun getFontAttr(index: Int, style: Int, callback: text.FontCallback): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        // With no resource id, the method returns null without calling the callback.
        if (resourceId == 0) {
            return null
        }
        // One TypedValue is created lazily and kept in third, so later calls reuse it.
        if (third == null) {
            third = TypedValue()
        }
        val context = first as Context
        val value = third as TypedValue
        // A restricted context returns null without calling either callback method.
        if (!context.isRestricted) {
            val resources = context.resources
            resources.getValue(resourceId, value, true)
            val string = value.string
            // A resource whose value is not a string is not a font, so this throws instead of
            // reporting through the callback.
            if (string == null) {
                throw Resources.NotFoundException(
                    "Resource \"" + resources.getResourceName(resourceId) + "\" (" +
                        Integer.toHexString(resourceId) + ") is not a Font: " + value
                )
            }
            val path = string.toString()
            // Only paths under "res/" are loaded. Anything else ends in the failure callback.
            if (path.startsWith("res/")) {
                val assetCookie = value.assetCookie
                val cache = TypefaceCompat.typefaceCache
                // The cache key combines the resources, the id, the path, the asset cookie and the
                // style. Changing any of them misses the cache.
                var cached = cache.get(TypefaceCompat.createResourceUid(resources, resourceId, path, assetCookie, style))
                if (cached != null) {
                    callback.onFontRetrieved(cached)
                    return cached
                }
                var message = "Failed to read xml resource "
                var error: Exception? = null
                try {
                    // XML font families are handed to TypefaceCompat along with the callback. From
                    // then on the delegate reports the outcome.
                    if (path.lowercase(Locale.getDefault()).endsWith(".xml")) {
                        val entry = Utils.parseFontFamily(resources.getXml(resourceId), resources)
                        if (entry == null) {
                            Log.e("ResourcesCompat", "Failed to find font-family tag")
                            callback.onFontRetrievalFailed()
                            return null
                        }
                        return TypefaceCompat.createFromResourcesFamilyXml(
                            context, entry, resources, resourceId, path, assetCookie, style, callback
                        )
                    }
                    // Only a non-null typeface is cached. A null result gets the failure callback
                    // and null is returned.
                    cached = TypefaceCompat.impl.createFromResourcesFontFile(context, resources, resourceId, path, style)
                    if (cached != null) {
                        cache.put(TypefaceCompat.createResourceUid(resources, resourceId, path, assetCookie, style), cached)
                    }
                    if (cached != null) {
                        callback.onFontRetrieved(cached)
                        return cached
                    }
                    callback.onFontRetrievalFailed()
                    return cached
                } catch (e: XmlPullParserException) {
                    error = e
                    message = "Failed to parse xml resource "
                } catch (e: IOException) {
                    error = e
                }
                Log.e("ResourcesCompat", message + path, error)
            }
            callback.onFontRetrievalFailed()
        }
        return null
    }

    fun getIntAttr(index: Int, default: Int): Int {
        return (second as TypedArray).getInt(index, default)
    }

    /**
     * The callback binder, the request and the options are written in that order, because the
     * receiving side reads the parcel in order. The callback completes the TaskCompletionSource
     * passed in as source.
     */
    final override fun accept(client: Any?, source: Any?) {
        val baseClient: BaseClient = client as ServiceClient
        val service: qd = baseClient.getService() as ServiceInterface
        val callback = ResultCallback(source as TaskCompletionSource, 1)
        val request = second as Request
        val options = third as Options
        val parcel = service.h1()
        ParcelUtil.writeStrongBinder(parcel, callback)
        ParcelUtil.writeParcelable(parcel, request)
        ParcelUtil.writeParcelable(parcel, options)
        service.q3(parcel, 4)
    }

    fun getResourceIdAttr(index: Int, default: Int): Int {
        return (second as TypedArray).getResourceId(index, default)
    }

    fun getStringAttr(index: Int): String? {
        return (second as TypedArray).getString(index)
    }

    /**
     * A null id is bound as SQL NULL. Only the first row is read, and the cursor and the query are
     * released even when reading throws.
     */
    fun findSystemIdInfo(workSpecId: String?): SystemIdInfo? {
        val supportSQLiteQuery = RoomQuery.acquire(
            1,
            "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?"
        )
        if (workSpecId == null) {
            supportSQLiteQuery.bindNull(1)
        } else {
            supportSQLiteQuery.bindString(1, workSpecId)
        }
        (first as RoomDatabase).assertNotMainThread()
        val cursorQuery: Cursor = (first as RoomDatabase).query(supportSQLiteQuery)
        val info: SystemIdInfo?
        try {
            val workSpecIdColumn = Utils.getColumnIndexOrThrow(cursorQuery, "work_spec_id")
            val systemIdColumn = Utils.getColumnIndexOrThrow(cursorQuery, "system_id")
            info = if (cursorQuery.moveToFirst()) {
                val storedWorkSpecId = cursorQuery.getString(workSpecIdColumn)
                val systemId = cursorQuery.getInt(systemIdColumn)
                SystemIdInfo(systemId, storedWorkSpecId)
            } else {
                null
            }
        } finally {
            cursorQuery.close()
            supportSQLiteQuery.release()
        }
        return info
    }

    fun getTextAttr(index: Int): CharSequence? {
        return (second as TypedArray).getText(index)
    }

    fun hasAttr(index: Int): Boolean {
        return (second as TypedArray).hasValue(index)
    }

    final override fun toString(): String {
        when (kind) {
            // Prints nine goal strengths, then the variable. With first null, the output is "[ ]
            // null".
            1 -> {
                val variable = first as SolverVariable?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = text + variable.goalStrengthVector[i] + " "
                    }
                }
                return text + "] " + variable
            }
            else -> return super.toString()
        }
    }

    /**
     * Room's database must not be used on the main thread. The insert commits only if
     * setTransactionSuccessful is reached before endTransaction.
     */
    fun insertSystemIdInfo(info: SystemIdInfo) {
        (first as RoomDatabase).assertNotMainThread()
        (first as RoomDatabase).beginTransaction()
        try {
            (second as InsertionAdapter).insert(info)
            (first as RoomDatabase).setTransactionSuccessful()
        } finally {
            (first as RoomDatabase).endTransaction()
        }
    }

    /**
     * Fills the shared Measure from the widget and calls the measurer. It then copies the results
     * back into the widget and returns whether another solver pass is needed. The reused Measure
     * means calls must not overlap.
     */
    fun measureWidget(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val measure = second as Measure
        val behaviors = widget.listDimensionBehaviors
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = strategy
        val horizontalMatch = measure.horizontalBehavior == 3
        val verticalMatch = measure.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchDefaults = widget.resolvedMatchConstraintDefault
        // When the behavior value is 3, the widget has a positive ratio and the match default is
        // 4, the behavior value 1 is passed to the measurer for that axis.
        if (horizontalUseRatio && matchDefaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalUseRatio && matchDefaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.baselineDistance = measure.measuredBaseline
        widget.hasBaseline = widget.baselineDistance > 0
        // The strategy is reset to 0 so that the next use of the shared Measure does not inherit
        // it.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Any still-pending dispatch is run synchronously before it is replaced. Earlier events are
     * never dropped and keep their order, and the new dispatch jumps to the front of the Handler's
     * queue.
     */
    fun postEvent(event: k_2) {
        val pending = third as androidx.lifecycle.n0_2?
        if (pending != null) {
            pending.run()
        }
        val dispatch = androidx.lifecycle.n0_2(first as androidx.lifecycle.t_2, event)
        third = dispatch
        (second as Handler).postAtFrontOfQueue(dispatch)
    }

    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    /**
     * The statement is shared, so it is always released in finally, whether the delete commits or
     * throws. A null id is bound as SQL NULL.
     */
    fun deleteByWorkSpecId(workSpecId: String?) {
        (first as RoomDatabase).assertNotMainThread()
        val statement: SupportSQLiteStatement = (third as SharedStatement).acquire()
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        val roomDatabase = first as RoomDatabase
        roomDatabase.beginTransaction()
        try {
            statement.executeUpdateDelete()
            (first as RoomDatabase).setTransactionSuccessful()
        } finally {
            (first as RoomDatabase).endTransaction()
            (third as SharedStatement).release(statement)
        }
    }

    companion object {
        @JvmStatic
        fun fromAttributes(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int): ParamHolder {
            // The style resource is 0. The caller owns the returned holder and must call
            // recycleAttributes on it when done.
            val typedArray = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0)
            return ParamHolder(context, typedArray)
        }
    }
}
