/*
 * Checks ParamHolder, one class that each test sets up for a different job by passing different
 * constructor arguments. The jobs are a required-value builder, sorted parallel lists, view model
 * lookup, event posting, layout solving and measuring, a SystemIdInfo store, a
 * prepackaged-database factory, attribute and font reading, billing logging, a service call, a
 * serial executor and cloning. Results are read back through its fields first, second and third or
 * through return values. Database calls move off the main thread, which RoomDatabase refuses.
 * JUnit builds a new test instance for each method, so the field fixtures start fresh every time.
 */
package app.core

import android.R.attr
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import androidx.lifecycle.h_2
import androidx.lifecycle.k_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.q0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.r_2
import androidx.lifecycle.t_2
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import api.ClientOptions
import billing.LogTransport
import client.Options
import client.Request
import client.ResultCallback
import client.ServiceClient
import client.ServiceInterface
import com.google.android.datatransport.Priority
import com.google.android.gms.internal.measurement.c_2
import com.google.android.gms.internal.play_billing.l2_2
import com.google.android.gms.internal.play_billing.o2_2
import com.google.android.gms.internal.play_billing.y2_2
import common.Coordinator
import common.InstanceProvider
import common.Monitor
import common.Scheduler
import common.SchedulerProvider
import common.Store
import events.EventSource
import factory.ViewModelFactory
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import linear.PriorityGoalRow
import linear.SolverVariable
import measure.Measure
import measure.Measurer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import room.RoomDatabase
import shared.ExtrasKey.VIEW_MODEL_KEY
import solver.Widget
import solver.WidgetContainer
import tasks.TaskCompletionSource
import text.FontCallback
import ui.ActivityHolder
import viewmodel.CreationExtras
import viewmodel.EmptyCreationExtras
import viewmodel.MutableCreationExtras
import workdb.SystemIdInfo
import workdb.WorkSchema

@RunWith(RobolectricTestRunner::class)
class ParamHolderTest {
    @Test
    fun buildConfigGivesTheConfigValueOfTheThree() {
        val config = ParamHolder(5L, 9L, setOf("idle"), 0).buildConfig()
        assertEquals(listOf(5L, 9L, setOf("idle")), listOf(config.delta, config.maxAllowedDelay, config.flags))
    }

    @Test
    fun buildConfigNamesEveryMissingValueInOneMessage() {
        val all = assertThrows(IllegalStateException::class.java) { ParamHolder(null, null, null, 0).buildConfig() }
        // With all three missing, one message names each of them, space-separated, in the order
        // delta, maxAllowedDelay, flags. With only flags null, the message holds just that name.
        assertEquals("Missing required properties: delta maxAllowedDelay flags", all.message)
        val one = assertThrows(IllegalStateException::class.java) { ParamHolder(5L, 9L, null, 0).buildConfig() }
        assertEquals("Missing required properties: flags", one.message)
    }

    @Test
    fun insertSortedOrdersByPrimaryThenSecondaryEqualKeysLast() {
        val holder = ParamHolder(16)
        // The first number is stored in third and the second in second, each list kept aligned
        // with the names in first.
        holder.insertSorted("b", 3.0, 1.0)
        holder.insertSorted("a", 1.0, 5.0)
        holder.insertSorted("c", 3.0, 0.5)
        // Trace: b starts alone. a's 1.0 is below 3.0, so it goes first. c ties b on 3.0, but 0.5
        // < 1.0 puts it before b. d ties b on both numbers and goes after it, giving a, c, b, d.
        holder.insertSorted("d", 3.0, 1.0)
        assertEquals(listOf("a", "c", "b", "d"), holder.first)
        assertEquals(listOf(1.0, 3.0, 3.0, 3.0), holder.third)
        assertEquals(listOf(5.0, 0.5, 1.0, 1.0), holder.second)
    }

    class ViewModelA : o0_2()

    private val vmExtras = ArrayList<Map<Any, Any?>>()
    private val vmFactory = object : ViewModelFactory() {
        /**
         * Records the extras map of every j call before deferring to d, so the tests can see
         * exactly which extras ParamHolder passed.
         */
        override fun j(modelClass: Class<*>, extras: CreationExtras): Any {
            vmExtras.add(extras.map)
            return d(modelClass)
        }
    }

    private fun solverWidget(h: Int, v: Int) = Widget().apply { listDimensionBehaviors[0] = h; listDimensionBehaviors[1] = v }

    @Test
    fun viewModelLookupReusesByClassAndReplacesOtherClassByKey() {
        val defaults = MutableCreationExtras(EmptyCreationExtras.INSTANCE).apply { map["k"] = "v" }
        val store = q0_2()
        val holder = ParamHolder(object : r0_2, h_2 { override fun f() = store; override fun e() = defaults }, vmFactory)
        val vm = holder.getViewModelByClass(ViewModelA::class.java)
        assertSame(vm, holder.getViewModelByClass(ViewModelA::class.java))
        val old = object : o0_2() { var cleared = 0; override fun a() { cleared++ } }
        // An object of another class under "key" makes lookup by that key create a new ViewModelA.
        // The lookup stores it under "key" and calls a() once on the object it replaces.
        store.a["key"] = old
        val created = holder.getViewModelByKey(ViewModelA::class.java, "key")
        assertTrue(created is ViewModelA && created !== vm && created === store.a["key"] && old.cleared == 1)
        // A target without h_2, and then a q0_2 passed directly, both still serve lookups by key.
        ParamHolder(object : r0_2 { override fun f() = store }, vmFactory).getViewModelByKey(ViewModelA::class.java, "a")
        ParamHolder(q0_2(), vmFactory).getViewModelByKey(ViewModelA::class.java, "b")
        // drop(1) skips the one creation by class. Each key lookup passes VIEW_MODEL_KEY set to
        // its key, plus k=v when the target supplies defaults.
        assertEquals(listOf(mapOf("k" to "v", VIEW_MODEL_KEY to "key"), mapOf(VIEW_MODEL_KEY to "a"), mapOf(VIEW_MODEL_KEY to "b")),
            vmExtras.drop(1))
        // The defaults never gain VIEW_MODEL_KEY, so the key goes into extras other than the
        // defaults themselves.
        assertEquals(mapOf<Any, Any?>("k" to "v"), defaults.map)
    }

    @Test
    fun viewModelLookupRejectsAnonymousClasses() {
        val holder = ParamHolder(q0_2(), vmFactory)
        // An anonymous subclass has no canonical name, and looking it up by class throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { holder.getViewModelByClass(object : o0_2() {}.javaClass) }
    }

    @Test
    fun postEventHandsEachEventToTheRegistryOnceInOrder() {
        val holder = ParamHolder(object : r_2 {})
        val registry = holder.first as t_2
        // The first event is only queued on the main looper, which Robolectric keeps paused until
        // it is idled, so the registry has nothing yet.
        holder.postEvent(k_2.ON_START)
        assertTrue(registry.events.isEmpty())
        // Posting a second event delivers the still-pending first one at once. ON_RESUME itself
        // waits for the looper, and ON_START is not delivered twice.
        holder.postEvent(k_2.ON_RESUME)
        assertEquals(listOf(k_2.ON_START), registry.events)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(k_2.ON_START, k_2.ON_RESUME), registry.events)
    }

    @Test
    fun solveLinearSystemSizesPastMinimumsAndLaysOut() {
        val root = WidgetContainer().apply { minWidth = 500; minHeight = -3 }
        val (wide, tall) = listOf(solverWidget(3, 0), solverWidget(0, 3))
        root.children += listOf(wide, tall)
        // Width and height become 100 and 50 even though minWidth is 500. Afterwards minWidth
        // still reads 500, the negative minHeight -3 comes back as 0, and 7 ends up in pass.
        ParamHolder(root).solveLinearSystem(root, 7, 100, 50)
        assertEquals(listOf(100, 50, 500, 0, 7), listOf(root.width, root.height, root.minWidth, root.minHeight, root.pass))
        // A child takes the root's size on an axis where its behaviour is 3 and gets 0 where it is
        // 0: wide is 100 by 0, tall is 0 by 50.
        assertEquals(listOf(100, 0, 0, 50), listOf(wide.width, wide.height, tall.width, tall.height))
    }

    @Test
    fun updateHierarchyKeepsMatchConstraintChildren() {
        val root = WidgetContainer()
        val (wide, fixed, tall) = listOf(solverWidget(3, 0), solverWidget(1, 2), solverWidget(0, 3))
        root.children += listOf(wide, fixed, tall)
        val holder = ParamHolder(root)
        // first starts with fixed. Afterwards it holds just the children with a 3 on some axis, in
        // child order, and fixed is gone.
        holder.first = arrayListOf(fixed)
        holder.updateHierarchy(root)
        assertEquals(listOf(wide, tall), holder.first)
        assertTrue(root.dependencyGraph.needBuildGraph)
    }

    @Test
    fun measureWidgetHandsOverTheWidgetAndCopiesBack() {
        val holder = ParamHolder(WidgetContainer())
        val seen = ArrayList<Any>()
        val measurer = object : Measurer {
            override fun measure(widget: Widget, measure: Measure) = measure.run {
                // Records what measureWidget hands over: both behaviours, both dimensions and the
                // strategy.
                seen.add(listOf(horizontalBehavior, verticalBehavior, horizontalDimension, verticalDimension, measureStrategy))
                measuredWidth = 30
                measuredHeight = 40
                measuredHasBaseline = seen.size == 1
                measuredBaseline = 5 * (seen.size - 1)
                // Only the first call asks for a solver pass, and measureWidget returns that flag:
                // true for ratio, false for free.
                if (seen.size == 1) measuredNeedsSolverPass = true
            }
        }
        // Both axes have behaviour 3, with a ratio of 2 and a current size of 10 by 20. free has
        // the same horizontal default but no ratio.
        val ratio = solverWidget(3, 3).apply { dimensionRatio = 2f; resolvedMatchConstraintDefault[0] = 4; width = 10; height = 20 }
        val free = solverWidget(3, 1).apply { resolvedMatchConstraintDefault[0] = 4 }
        assertEquals(listOf(true, false), listOf(holder.measureWidget(2, ratio, measurer), holder.measureWidget(1, free, measurer)))
        // For ratio, the horizontal behaviour is handed over as 1 rather than 3, with its size 10
        // by 20 and strategy 2 taken from the first argument. free keeps 3, its unset size 0 by 0
        // and strategy 1.
        assertEquals(listOf(listOf(1, 3, 10, 20, 2), listOf(3, 1, 0, 0, 1)), seen)
        // The measured 30 by 40 is copied into ratio. The Measure held in second reads strategy 0
        // after both calls, although 2 and 1 were passed.
        assertEquals(listOf(30, 40, false, true, 0),
            listOf(ratio.width, ratio.height, ratio.hasBaseline, free.hasBaseline, (holder.second as Measure).measureStrategy))
    }

    @Test
    fun goalRowPrintsStrengthsThenVariable() {
        val row = ParamHolder(PriorityGoalRow(), PriorityGoalRow())
        assertEquals("[ ] null", row.toString())
        val variable = SolverVariable().apply { goalStrengthVector[8] = 2.5f }
        row.first = variable
        // Once first holds a variable, nine strengths print, with index 8 holding 2.5, followed by
        // the variable's own string.
        assertEquals("[ 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 2.5 ] $variable", row.toString())
    }

    private val systemIdContext = RuntimeEnvironment.getApplication()

    /**
     * A null name makes SupportSQLiteOpenHelper open an in-memory database, and WorkSchema's
     * onCreate creates SystemIdInfo when it is first opened.
     */
    private fun systemIdConfig(name: String?) =
        SupportSQLiteOpenHelper.Configuration.builder(systemIdContext).name(name).callback(WorkSchema).build()

    private val frameworkFactory = FrameworkSQLiteOpenHelperFactory()

    // Room refuses the main thread, so database calls run on a thread of their own.
    private fun <T> systemIdOffMain(block: () -> T): T {
        val task = FutureTask(block)
        Thread(task).start()
        // get waits for the block and rethrows whatever it threw inside an ExecutionException, so
        // a failure off the main thread still fails the test.
        return task.get()
    }

    private fun systemIdFound(holder: ParamHolder, id: String?) =
        systemIdOffMain { holder.findSystemIdInfo(id)?.let { listOf(it.systemId, it.workSpecId) } }

    @Test
    fun systemIdInfoIsStoredReplacedFoundAndDeleted() {
        val helper = frameworkFactory.create(systemIdConfig(null))
        val holder = ParamHolder(RoomDatabase(helper))
        systemIdOffMain { holder.insertSystemIdInfo(SystemIdInfo(7, "a")) }
        assertEquals(listOf(7, "a"), systemIdFound(holder, "a"))
        // work_spec_id is the primary key, so the second insert for "a" replaces 7 with 9 instead
        // of adding a row.
        systemIdOffMain { holder.insertSystemIdInfo(SystemIdInfo(9, "a")); holder.insertSystemIdInfo(SystemIdInfo(3, "b")) }
        assertEquals(listOf(9, "a"), systemIdFound(holder, "a"))
        assertNull(systemIdFound(holder, "missing"))
        // A null id finds nothing rather than throwing.
        assertNull(systemIdFound(holder, null))
        // The second delete reuses the statement the first gave back.
        systemIdOffMain { holder.deleteByWorkSpecId("a"); holder.deleteByWorkSpecId("b") }
        assertNull(systemIdFound(holder, "a"))
        assertNull(systemIdFound(holder, "b"))
        helper.close()
    }

    @Test
    fun systemIdInfoCallsOnTheMainThreadThrow() {
        val holder = ParamHolder(RoomDatabase(frameworkFactory.create(systemIdConfig(null))))
        assertThrows(IllegalStateException::class.java) { holder.insertSystemIdInfo(SystemIdInfo(7, "a")) }
        assertThrows(IllegalStateException::class.java) { holder.findSystemIdInfo("a") }
        assertThrows(IllegalStateException::class.java) { holder.deleteByWorkSpecId("a") }
    }

    @Test
    fun prepackagedDatabaseIsCopiedOnFirstOpenButNeverOverAnExistingOne() {
        val file = File(systemIdContext.cacheDir, "prepackaged.db")
        // use closes the helper, so the row p, 3 is on disk in the file that serves as the
        // prepackaged source.
        frameworkFactory.create(systemIdConfig(file.path)).use {
            it.writableDatabase.execSQL("INSERT INTO SystemIdInfo VALUES ('p', 3)")
        }
        frameworkFactory.create(systemIdConfig("own.db")).use { it.writableDatabase }
        val factory = ParamHolder(null, file, frameworkFactory, 0)
        // copy.db does not exist yet and receives the prepackaged contents. own.db, created just
        // above, is left as it was.
        val copied = factory.create(systemIdConfig("copy.db"))
        val own = factory.create(systemIdConfig("own.db"))
        // The copied database holds p, 3, while the existing one has no such row.
        assertEquals(listOf(3, "p"), systemIdFound(ParamHolder(RoomDatabase(copied)), "p"))
        assertNull(systemIdFound(ParamHolder(RoomDatabase(own)), "p"))
        copied.getWritableDatabase().close()
        own.getWritableDatabase().close()
    }

    private val fontContext = RuntimeEnvironment.getApplication()
    private val fontEvents = ArrayList<Any>()
    private val fontCallback = object : FontCallback() {
        override fun onFontRetrieved(typeface: Typeface) { fontEvents.add(typeface) }
        override fun onFontRetrievalFailed() { fontEvents.add("failed") }
    }

    private fun fontHolder(value: String?): ParamHolder {
        val attrs = Robolectric.buildAttributeSet()
        if (value != null) attrs.addAttribute(attr.font, value)
        return ParamHolder.fromAttributes(fontContext, attrs.build(), intArrayOf(attr.font), 0)
    }

    @Test
    fun fromAttributesReadsEachKindOfValueThenRecycles() {
        // Sorted ids, as obtainStyledAttributes needs; src is left unset.
        val ids = intArrayOf(attr.enabled, attr.textColor, attr.textColorHint, attr.background, attr.padding, attr.src,
            attr.text, attr.maxLines, attr.contentDescription)
        // One value per id, in the same order; null leaves src out of the set.
        val values = listOf("false", "@color/red", "#ff00ff00", "@color/red", "10.5px", null, "Hi", "3", "about")
        val attrs = Robolectric.buildAttributeSet()
        ids.zip(values).forEach { (id, value) -> if (value != null) attrs.addAttribute(id, value) }
        val holder = ParamHolder.fromAttributes(fontContext, attrs.build(), ids, 0)
        // The stored false beats the default true. hasAttr is true for a set index and false for
        // src at index 5.
        assertEquals(listOf(false, true, false), listOf(holder.getBooleanAttr(0, true), holder.hasAttr(0), holder.hasAttr(5)))
        // A color reference and the literal #ff00ff00, opaque green in ARGB, both come back as
        // color state lists with those default colors.
        assertEquals(listOf(Color.RED, Color.GREEN), listOf(holder.getColorAttr(1)!!.defaultColor, holder.getColorAttr(2)!!.defaultColor))
        assertEquals(Color.RED, (holder.getDrawableAttr(3) as ColorDrawable).color)
        assertEquals(fontContext.resources.getIdentifier("red", "color", "app.test"), holder.getResourceIdAttr(3, 0))
        // 10.5px gives 10 as an offset, truncated, and 11 as a size, rounded. maxLines parses to
        // 3, and the unset src falls back to the default 7.
        assertEquals(listOf(10, 11, 3, 7), listOf(holder.getDimensionOffset(4, 0), holder.getDimensionSize(4, 0),
            holder.getIntAttr(7, 0), holder.getIntAttr(5, 7)))
        assertEquals(listOf(null, null, "Hi", "about"), listOf(holder.getColorAttr(5), holder.getDrawableAttr(5),
            holder.getTextAttr(6).toString(), holder.getStringAttr(8)))
        holder.recycleAttributes()
        assertThrows(RuntimeException::class.java) { holder.getBooleanAttr(0, true) }
    }

    @Test
    fun getFontAttrLoadsAFontFileOncePerStyleAndAFamily() {
        val file = fontHolder("@font/test_font")
        val regular = file.getFontAttr(0, Typeface.NORMAL, fontCallback)!!
        // The same file and style give back the same Typeface object, and the callback hears it
        // again on each call.
        assertSame(regular, file.getFontAttr(0, Typeface.NORMAL, fontCallback))
        val bold = file.getFontAttr(0, Typeface.BOLD, fontCallback)!!
        assertNotSame(regular, bold)
        val family = fontHolder("@font/family").getFontAttr(0, Typeface.NORMAL, fontCallback)!!
        assertSame(family, fontHolder("@font/family").getFontAttr(0, Typeface.NORMAL, fontCallback))
        assertEquals(listOf(regular, regular, bold, family, family), fontEvents)
    }

    @Test
    fun getFontAttrGivesNullOrThrowsWithoutAFont() {
        assertNull(fontHolder(null).getFontAttr(0, 0, fontCallback))
        assertEquals(listOf<Any>(), fontEvents)
        // A color reference throws Resources.NotFoundException instead of returning null.
        assertThrows(Resources.NotFoundException::class.java) { fontHolder("@color/red").getFontAttr(0, 0, fontCallback) }
        // The XML resource no_family gives null, and the callback reports failed once, the only
        // event of this test.
        assertNull(fontHolder("@xml/no_family").getFontAttr(0, 0, fontCallback))
        assertEquals(listOf<Any>("failed"), fontEvents)
    }

    private val billingInfo = y2_2()
    private val billingLogger = ParamHolder(RuntimeEnvironment.getApplication(), billingInfo)
    /**
     * third holds a LogTransport whose sent list records each payload handed to it.
     */
    private val billingSent = (billingLogger.third as LogTransport).sent

    private fun billingErrors() = ShadowLog.getLogsForTag("BillingLogger").map { it.msg }

    @Test
    fun logApiFailureAndSuccessSendTheInfoAndTheEvent() {
        val failure = l2_2()
        val success = o2_2()
        billingLogger.logApiFailure(failure)
        billingLogger.logApiSuccess(success)
        // Each send carries the info given at construction plus one event. The failure send has no
        // success, and the success send has no failure.
        assertEquals(listOf(billingInfo, failure, null, billingInfo, null, success),
            billingSent.flatMap { listOf(it.info, it.failure, it.success) })
    }

    @Test
    fun logApiSkipsANullEventAndLogsAFailedSend() {
        billingLogger.logApiFailure(null)
        billingLogger.logApiSuccess(null)
        // With third cleared, each non-null event logs Unable to log. instead of sending anything.
        billingLogger.third = null
        billingLogger.logApiFailure(l2_2())
        billingLogger.logApiSuccess(o2_2())
        assertEquals(listOf("Unable to log.", "Unable to log."), billingErrors())
        assertEquals(0, billingSent.size)
    }

    @Test
    fun logDiagnosticsSendsNothingAndLogsItemsNotAnAbstractCollection() {
        billingLogger.logDiagnostics(3, arrayListOf("a"), true)
        assertEquals(listOf<String>(), billingErrors())
        // ArrayList extends AbstractCollection and logs no error. CopyOnWriteArrayList does not,
        // and with it the payload error is logged. Neither call sends anything.
        billingLogger.logDiagnostics(3, CopyOnWriteArrayList(listOf("a")), true)
        assertEquals(listOf("Unable to create logging payload"), billingErrors())
        assertEquals(0, billingSent.size)
    }

    @Test
    fun acceptSendsOneCode4TransactionWithTokenCallbackRequestAndOptions() {
        val calls = ArrayList<List<Any?>>()
        val playServices = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // The interface token must come first; enforceInterface throws if it does not
                // match ServiceInterface.DESCRIPTOR.
                data.enforceInterface(ServiceInterface.DESCRIPTOR)
                calls.add(listOf(code, data.readStrongBinder(), data.readInt(), data.readString(),
                    data.readInt(), data.readString(), data.dataAvail()))
                return true
            }
        }
        val source = TaskCompletionSource()
        // The Binder lives in this process, so its onTransact runs directly and calls is filled by
        // the time accept returns.
        ParamHolder(null, Request("req"), Options("opt"), 0).accept(ServiceClient(playServices), source)
        // In-process, readStrongBinder gives back the very callback object, which carries the
        // source passed to accept.
        val callback = calls.single()[1] as ResultCallback
        assertSame(source, callback.source)
        // Code 4 comes first, then the callback, then request and options, each written as a 1
        // followed by its string. dataAvail 0 shows nothing follows.
        assertEquals(listOf(listOf(4, callback, 1, "req", 1, "opt", 0)), calls)
    }

    @Test
    fun buildFlowClientUsesTheActivityElseTheApplication() {
        val activity = Activity()
        var current: Activity? = activity
        val holder = object : ActivityHolder {
            override fun getActivity(): Activity? = current
        }
        val app = RuntimeEnvironment.getApplication()
        val options = ClientOptions()
        val flow = ParamHolder(null, holder, support.Holder(app, options), 0)
        val onActivity = flow.buildFlowClient()
        // With no current activity, the client falls back to the application and keeps the same
        // options.
        current = null
        val onApp = flow.buildFlowClient()
        assertEquals(listOf(activity, options, app, options), listOf(onActivity.context, onActivity.options, onApp.context, onApp.options))
    }

    @Test
    fun buildBackendRequestGivesTheTransportContextOfNameExtrasAndPriority() {
        val extras = byteArrayOf(7)
        val builder = ParamHolder(null, extras, null, 0)
        builder.setBackendName("cct")
        builder.setPriority(Priority.HIGHEST)
        val context = builder.buildBackendRequest()
        // Arrays don't override equals, so extras compares by identity, and the very array passed
        // in comes back.
        assertEquals(listOf("cct", extras, Priority.HIGHEST), listOf(context.backendName, context.extras, context.priority))
    }

    @Test
    fun backendRequestRejectsNullsAndNamesEveryMissingValue() {
        val builder = ParamHolder(null, null, null, 0)
        // Each setter rejects null at once, with a message naming the field.
        assertEquals("Null backendName", assertThrows(NullPointerException::class.java) { builder.setBackendName(null) }.message)
        assertEquals("Null priority", assertThrows(NullPointerException::class.java) { builder.setPriority(null) }.message)
        val missing = { assertThrows(IllegalStateException::class.java) { builder.buildBackendRequest() }.message }
        // extras is not listed, so only backendName and priority are required.
        assertEquals("Missing required properties: backendName priority", missing())
        builder.setBackendName("cct")
        assertEquals("Missing required properties: priority", missing())
    }

    @Test
    fun getBuildsANewCoordinatorFromTheProvidersCurrentValues() {
        var store = Store()
        var scheduler = Scheduler()
        var monitor = Monitor()
        val factory = ParamHolder(object : InstanceProvider { override fun get(): Any = store },
            object : SchedulerProvider { override fun get(): Scheduler = scheduler },
            object : InstanceProvider { override fun get(): Any = monitor }, 0)
        factory.get()
        store = Store()
        scheduler = Scheduler()
        monitor = Monitor()
        val now = factory.get() as Coordinator
        // The second Coordinator holds the replacements, so get reads each provider again rather
        // than reusing the first values.
        assertEquals(listOf(store, scheduler, monitor), listOf(now.store, now.scheduler, now.monitor))
    }

    @Test
    fun executeOnBackgroundThreadRunsTasksOneAtATimeInOrderOffTheMainThread() {
        val pool = Executors.newFixedThreadPool(4)
        try {
            val executor = ParamHolder(pool)
            val order = ArrayList<Int>()
            val running = AtomicInteger()
            val faults = AtomicInteger()
            val done = CountDownLatch(20)
            for (i in 0 until 20) {
                executor.executeOnBackgroundThread {
                    if (running.incrementAndGet() > 1 || Looper.getMainLooper().isCurrentThread) faults.incrementAndGet()
                    Thread.sleep(2)
                    order.add(i)
                    running.decrementAndGet()
                    done.countDown()
                }
            }
            // A bounded wait makes a lost task fail the test instead of hanging it.
            assertTrue(done.await(10, TimeUnit.SECONDS))
            assertEquals((0 until 20).toList(), order)
            assertEquals(0, faults.get())
        } finally {
            pool.shutdownNow()
        }
    }

    @Test
    fun cloneCopiesFirstAndEachEntryOfThirdSharingNoEntry() {
        val entry = c_2("open", 5L, "x")
        val holder = CloningParamHolder(entry)
        val listed = c_2("tap", 9L, 3)
        (holder.third as MutableList<Any?>).add(listed)
        val copy = holder.copy() as ParamHolder
        val entries = listOf(copy.first as c_2, (copy.third as List<*>).single() as c_2)
        assertTrue(entry !in entries && listed !in entries)
        assertEquals(listOf("open", 5L, "x", "tap", 9L, 3), entries.flatMap { listOf(it.name, it.timestamp, it.value) })
        // With kind set to 16, copying throws CloneNotSupportedException.
        assertThrows(CloneNotSupportedException::class.java) { holder.apply { kind = 16 }.copy() }
    }

    @Test
    fun eventSourceHolderRegistersACallbackTargetingItself() {
        val source = EventSource()
        val holder = ParamHolder(source, support.Holder(null, null))
        // Constructing the holder registers one listener on source, and that listener targets the
        // holder itself.
        assertSame(holder, source.listeners.single().target)
    }
}

// PH's clone() keeps Object.clone's protected visibility, so only a subclass can call it.
private class CloningParamHolder(entry: c_2) : ParamHolder(entry) {
    fun copy() = clone()
}
