/*
 * Tests the feed screen under Robolectric against the stub servers, using the same Retrofit api
 * and Room DAO the app uses to seed and inspect posts. Each test creates posts on the server with
 * post(), opens FeedActivity with start(), and then polls with waitFor. Polling is needed because
 * the app's coroutines run on IO, while the main looper only advances when the test idles it. Rows
 * are read from the adapter's differ list. View checks go through row(), which forces a layout so
 * that a view holder exists for the post. Tests that only drive FeedRepository never set
 * controller, so tearDown has nothing to close for them.
 */
package com.example.guiasalvaterra.ui.feed

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.guiasalvaterra.R
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.SocialRetrofitClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers
import unnamed.ActionListener
import unnamed.AnuncioVideoAdapter
import unnamed.AnuncioViewHolder
import unnamed.ContentRepository
import unnamed.FeedRepository
import unnamed.FeedViewHolder
import unnamed.syncFeedPosts
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The feed against the server replacement, with posts of this device and of another one. */
@RunWith(RobolectricTestRunner::class)
class FeedActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = UsuarioPrefs(context)
    private val api = SocialRetrofitClient.INSTANCE.create(context)
    private val dao = ContentRepository.instance.database(context).postDao()
    /**
     * Device id for the second device. post() names the author "Bia" for this id and "Ana" for any
     * other id.
     */
    private val other = "outro-aparelho"
    /**
     * Null until start() is called. The safe calls in tearDown then skip the lifecycle calls for
     * tests that never open the activity.
     */
    private var controller: ActivityController<FeedActivity>? = null

    @Before
    fun setUp() {
        // Before each test, the stub servers are started and reset and the local post and like
        // tables are emptied, so no test sees another test's posts or pending likes.
        StubServers.start()
        StubServers.reset()
        // The DAO calls run on Dispatchers.IO while the test thread blocks on them, so this
        // database work stays off the main looper's thread.
        runBlocking(Dispatchers.IO) {
            dao.limparPosts()
            dao.limparCurtidas()
        }
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Sets the name, place and accepted-terms time that the identification dialog asks for, so the
     * feed opens without the dialog; the identification test clears prefs instead.
     */
    private fun identify() {
        prefs.nome = "Ana"
        prefs.local = "Joanes"
        prefs.termosAceitosEm = 1L
    }

    /**
     * Creates the post straight on the server and returns the server's copy; body()!! fails the
     * test if the server answered with an error. A null deviceId means this device's own id. The
     * id defaults to a random UUID, and the offline-delete test passes a fixed id to recreate the
     * same post.
     */
    private fun post(deviceId: String?, texto: String, imagem: String? = null, id: String = UUID.randomUUID().toString()): PostEntity = runBlocking(Dispatchers.IO) {
        val p = PostEntity(id, if (deviceId == other) "Bia" else "Ana", "Soure", texto,
            imagem, timestamp = 0L, deviceId = deviceId ?: prefs.deviceId)
        api.criarPost(p).body()!!
    }

    /**
     * Lists the server's posts as seen by this device's id; the like test reads usuarioCurtiu from
     * this view.
     */
    private fun serverPosts(): List<PostEntity> = runBlocking(Dispatchers.IO) { api.buscarPosts(prefs.deviceId).body()!! }

    /** Runs the main looper (the app's coroutines work on IO meanwhile) until [done] holds. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Each round advances the looper clock by 100 ms, checks done, then sleeps 20 ms of real
        // time so IO work can progress. Worked out, 150 rounds give 15 s of looper time and 3 s of
        // sleeping before the AssertionError.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun start(): FeedActivity {
        // setup() drives the activity through create, start and resume until it is visible. The
        // controller is kept so that tearDown and the quick-post test can move the lifecycle
        // later.
        controller = Robolectric.buildActivity(FeedActivity::class.java).setup()
        return controller!!.get()
    }

    /**
     * Reads the list the differ last committed. It lags behind the data until a diff finishes,
     * which is why the delete test waits a second time.
     */
    private fun FeedActivity.rows(): List<PostEntity> = adapter.differ.currentList.map { it as PostEntity }

    /** The post's row, laid out as on a 360 dp wide screen. */
    private fun FeedActivity.row(postId: String): FeedViewHolder {
        val list = binding.feedRecycler
        // The RecyclerView only creates holders for laid-out positions. An exact 20000 px height
        // lets every row of these small feeds get one. The width is 360 dp in pixels, so at
        // density 2.0 it is 720 px.
        val width = (360 * resources.displayMetrics.density).toInt()
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, width, 20000)
        val position = rows().indexOfFirst { it.id == postId }
        return list.findViewHolderForAdapterPosition(position) as FeedViewHolder
    }

    /** A finger's tap on the middle of [view], dispatched to the row that holds it. */
    private fun FeedViewHolder.tap(view: View) {
        // Turns the view's centre into itemView coordinates by adding each ancestor's left and
        // top. For example, a 40×40 button at left 300 inside a container at left 10 gives x = 20
        // + 300 + 10 = 330.
        var x = view.width / 2f
        var y = view.height / 2f
        var v = view
        while (v !== itemView) {
            x += v.left; y += v.top
            v = v.parent as View
        }
        // Unlike performClick, the click reaches the button only through the row's touch dispatch.
        // The up event comes 50 ms after the down, far short of a long press.
        itemView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        itemView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        // View posts the click from ACTION_UP instead of running it at once, so the looper is
        // idled to deliver it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches the view tree depth first for the first EditText and returns null if there is none.
     * The report test uses it to reach the typed-reason field, which has no id here.
     */
    private fun editTextIn(view: View): android.widget.EditText? = when (view) {
        is android.widget.EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editTextIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun listsBothDevicesPostsNewestFirstWithImages() {
        identify()
        // The other device's post is created first and carries an image; this device's post
        // follows with no image.
        val older = post(other, "Maré alta em #Soure", "https://social.example/files/foto.jpg")
        // Both posts are sent with timestamp 0, so the newest-first order checked below cannot
        // come from the timestamps sent here.
        val newer = post(null, "Bom dia, Joanes")
        val activity = start()
        waitFor("two posts") { activity.rows().size == 2 }
        assertEquals(listOf(newer.id, older.id), activity.rows().map { it.id })
        val image = activity.row(older.id).binding
        assertEquals(View.VISIBLE, image.ivMedia.visibility)
        assertEquals(View.GONE, activity.row(newer.id).binding.ivMedia.visibility)
        // Only the own post offers delete and edit; the other one offers report.
        assertEquals(View.VISIBLE, activity.row(newer.id).binding.btnDelete.visibility)
        assertEquals(View.VISIBLE, image.btnReport.visibility)
        assertEquals(View.GONE, image.btnDelete.visibility)
        assertEquals(View.GONE, activity.binding.emptyView.visibility)

        // The new-post button and an own post's edit button open their screens.
        activity.binding.fabNewPost.performClick()
        // nextStartedActivity removes the intent it returns. The next read therefore sees the edit
        // screen's intent, not this one.
        assertEquals(NovoPostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.row(newer.id).let { it.tap(it.binding.btnEdit) }
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditarPostActivity::class.java.name, edit.component!!.className)
        // The edit screen gets the post's id under the "postId" extra.
        assertEquals(newer.id, edit.getStringExtra("postId"))
    }

    @Test
    fun likeChangesTheCountOnScreenAndOnTheServerAndUnlikeTogglesBack() {
        identify()
        val theirs = post(other, "Praia do Pesqueiro")
        val activity = start()
        waitFor("the post") { activity.rows().size == 1 }
        activity.row(theirs.id).binding.btnCurtir.performClick()
        // The wait needs both the server count and the row's count at 1, because either side can
        // update before the other.
        waitFor("the like") { serverPosts().single().curtidas == 1 && activity.rows().single().curtidas == 1 }
        assertEquals("1 curtidas", activity.row(theirs.id).binding.tvLikes.text.toString())
        assertTrue(activity.row(theirs.id).binding.btnCurtir.text.startsWith("❤️"))
        // The server reports the like under this device's id, since serverPosts() asks with
        // prefs.deviceId.
        assertTrue(serverPosts().single().usuarioCurtiu)

        activity.row(theirs.id).binding.btnCurtir.performClick()
        waitFor("the unlike") { serverPosts().single().curtidas == 0 && activity.rows().single().curtidas == 0 }
        assertFalse(activity.rows().single().usuarioCurtiu)
        // After like and unlike both reach the server, no like is left in the DAO's pending list.
        assertTrue(runBlocking(Dispatchers.IO) { dao.curtidasPendentes() }.isEmpty())
    }

    @Test
    fun anotherDevicesNewPostAppearsAfterARefresh() {
        identify()
        post(other, "Primeiro")
        val activity = start()
        waitFor("the first post") { activity.rows().size == 1 }
        // The new post is created after the first load, so only a refresh can bring it onto the
        // screen.
        val novo = post(other, "Chegou agora")
        ActionListener(15, activity).onRefresh()
        // The wait requires the new post to be first, not merely a second row, so the newest-first
        // order after a refresh is checked too.
        waitFor("the new post") { activity.rows().firstOrNull()?.id == novo.id }
        assertFalse(activity.binding.swipeRefresh.isRefreshing)
    }

    @Test
    fun aQuickPostIsAnnouncedOnTheFeedWhenItComesBack() {
        identify()
        val activity = start()
        activity.binding.fabNewPost.performClick()
        // The new-post screen is built from the very intent the feed started.
        val novo = Robolectric.buildActivity(NovoPostActivity::class.java, shadowOf(activity).nextStartedActivity)
        // The call order matches leaving the feed: pause before the new screen is set up and stop
        // before publishing. The toast is expected only after the feed comes back through restart,
        // start and resume.
        controller!!.pause()
        novo.setup().get().binding.textField.setText("Rapidinho")
        controller!!.stop()
        novo.get().binding.publishButton.performClick()
        waitFor("the post on the server") { serverPosts().any { it.texto == "Rapidinho" } }
        Thread.sleep(500)
        novo.pause().stop().destroy()
        controller!!.restart().start().resume()
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Publicado! ✅" }
    }

    @Test
    fun identificationAsksForANameRefusesAnEmptyOneAndSavesAGoodOne() {
        // With prefs cleared, opening the feed shows the identification dialog at once.
        prefs.limpar()
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val nome = dialog.findViewById<TextView>(R.id.et_nome)!!
        val local = dialog.findViewById<TextView>(R.id.et_local)!!
        val confirm = dialog.findViewById<View>(R.id.btn_confirmar)!!
        // Confirm stays disabled until the terms checkbox is clicked.
        assertFalse(confirm.isEnabled)
        dialog.findViewById<View>(R.id.cb_termos)!!.performClick()
        assertTrue(confirm.isEnabled)

        // A blank name with a valid place is refused: the dialog stays open and nothing is saved.
        nome.text = "   "
        local.text = "Salvaterra"
        confirm.performClick()
        assertEquals("Preencha nome e local", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertFalse(prefs.estaIdentificado())

        // The name is trimmed before it is saved and greeted, so " Caio " becomes "Caio".
        nome.text = " Caio "
        confirm.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Bem-vindo, Caio!", ShadowToast.getTextOfLatestToast())
        assertEquals("Caio", prefs.nome)
        assertTrue(prefs.estaIdentificado())
        // The identification reaches the server: the device's posts carry the name it knows.
        waitFor("the server's profile") {
            // body()?.nome is null while the server does not yet know the profile, so the wait
            // keeps polling until the name arrives.
            runBlocking(Dispatchers.IO) { api.buscarPerfil(prefs.deviceId).body()?.nome } == "Caio"
        }
    }

    @Test
    fun reportSendsTheChosenReasonAndOutroMotivoAsksForText() {
        identify()
        val theirs = post(other, "Spam aqui")
        val activity = start()
        waitFor("the post") { activity.rows().size == 1 }
        activity.row(theirs.id).binding.btnReport.performClick()
        val reasons = ShadowDialog.getLatestDialog() as AlertDialog
        // Six reasons are offered. The last one, at index 5, opens a second dialog for free text
        // instead of sending at once.
        assertEquals(6, reasons.listView.adapter.count)
        assertEquals("Outro motivo", reasons.listView.adapter.getItem(5))
        shadowOf(reasons.listView).performItemClick(5)
        val typed = ShadowDialog.getLatestDialog() as AlertDialog
        // The text prompt is a new dialog, not the reasons list reused.
        assertTrue(typed !== reasons)
        editTextIn(typed.window!!.decorView)!!.setText("Golpe")
        typed.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the report's answer") { ShadowToast.getTextOfLatestToast()?.startsWith("Denúncia enviada") == true }

        // The same device reporting again is told so.
        activity.row(theirs.id).binding.btnReport.performClick()
        // A second report from the same device, with another reason, is answered with the
        // already-reported toast.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(4)
        waitFor("the repeated report") { ShadowToast.getTextOfLatestToast() == "Você já denunciou este post." }
    }

    @Test
    fun deletingAnOwnPostRemovesItHereAndOnTheServerAndItStaysGone() {
        identify()
        val mine = post(null, "Vou apagar")
        post(other, "Fica")
        val activity = start()
        waitFor("two posts") { activity.rows().size == 2 }
        // The delete button is reached through tap, so its click passes through the row's touch
        // handling.
        activity.row(mine.id).let { it.tap(it.binding.btnDelete) }
        waitFor("the delete") { ShadowToast.getTextOfLatestToast() == "Post excluído" }
        // The list is diffed off the main thread, so the row may leave a moment after the toast.
        waitFor("the row to leave") { activity.rows().size == 1 }
        assertTrue(serverPosts().none { it.id == mine.id })
        // A sync run after the delete must not bring the deleted post back from the server.
        runBlocking(Dispatchers.IO) { activity.repository.syncFeedPosts() }
        waitFor("the next sync") { activity.rows().size == 1 }
        assertTrue(activity.rows().none { it.id == mine.id })
    }

    @Test
    fun anOfflineDeleteIsHiddenAtOnceAndSentByTheNextSync() {
        identify()
        val mine = post(null, "Apagado sem rede")
        // Uses a standalone repository with no activity. The first sync fills the local table so
        // that the delete has a row to work on.
        val repository = FeedRepository(context)
        runBlocking(Dispatchers.IO) { repository.syncFeedPosts() }
        StubServers.stop()
        try {
            val status = runBlocking(Dispatchers.IO) { repository.deletePost(mine.id) }
            // With the servers stopped, the delete reports PENDENTE_OFFLINE and the post leaves
            // postsStore at once.
            assertEquals(unnamed.DeleteResponse.PENDENTE_OFFLINE, status)
            assertTrue(repository.postsStore.value.isEmpty())
        } finally {
            // The finally block restarts the servers even if an assertion fails, so the remaining
            // steps and tests can reach them.
            StubServers.start()
        }
        // The server still holds the post when the connection is back.
        post(null, "Apagado sem rede", id = mine.id)
        assertEquals(1, serverPosts().size)
        // The local row is kept and flagged pendenteExclusao instead of removed, so a later sync
        // knows what to delete.
        runBlocking(Dispatchers.IO) { dao.buscarPorId(mine.id) }!!.let { assertTrue(it.pendenteExclusao) }
        // This sync sends the pending delete: the server list ends empty and the local row is
        // gone.
        runBlocking(Dispatchers.IO) { repository.syncPosts() }
        assertTrue(serverPosts().isEmpty())
        assertNull(runBlocking(Dispatchers.IO) { dao.buscarPorId(mine.id) })
    }

    @Test
    fun deletingAnotherDevicesPostIsRefused() {
        identify()
        val theirs = post(other, "Não é meu")
        val repository = FeedRepository(context)
        runBlocking(Dispatchers.IO) { repository.syncFeedPosts() }
        // The repository returns ERRO for another device's post, and the server still holds that
        // post.
        assertEquals(unnamed.DeleteResponse.ERRO, runBlocking(Dispatchers.IO) { repository.deletePost(theirs.id) })
        assertEquals(1, serverPosts().size)
    }

    @Test
    fun adsSheetPlaysTheActiveAdsAndCountsTheirViewsAndAClick() {
        identify()
        val activity = start()
        // The menu item opens a bottom sheet. Its list gets an adapter only once the ads have
        // loaded, so the wait checks for the adapter.
        shadowOf(activity).clickMenuItem(R.id.action_solicitacoes)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = sheet.findViewById<RecyclerView>(R.id.recycler_anuncios)!!
        waitFor("the ads") { list.adapter != null }
        val ads = list.adapter as AnuncioVideoAdapter
        assertEquals(listOf("anuncio-2", "anuncio-1"), ads.videos.map { it.id })
        // An exact 1080×5000 layout makes holders exist for both ad positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        val row = list.findViewHolderForAdapterPosition(1) as AnuncioViewHolder
        // The ad at position 0 shows no action button. The click below uses the row at position 1,
        // which is "anuncio-1".
        assertEquals(View.GONE, (list.findViewHolderForAdapterPosition(0) as AnuncioViewHolder).binding.videoActionButton.visibility)

        // Each player loads its clip from the portal: the ad counts one view, with no controls over it.
        waitFor("both views") { runBlocking(Dispatchers.IO) { api.buscarAnuncios().body()!! }.all { it.visualizacoes == 1 } }
        assertFalse(row.binding.playerView.useController)
        row.binding.videoActionButton.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://portal.example/?aba=eventos", opened.dataString)
        // After the click, anuncio-1 has one click and still one view, so the click does not count
        // an extra view.
        waitFor("the counters") {
            val ad = runBlocking(Dispatchers.IO) { api.buscarAnuncios().body()!! }.single { it.id == "anuncio-1" }
            ad.visualizacoes == 1 && ad.cliques == 1
        }

        // Closing the sheet hides it, detaches the adapter from the list and leaves the adapter
        // with no active players.
        sheet.findViewById<View>(R.id.btn_close_sheet)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isShowing)
        assertNull(list.adapter)
        assertTrue(ads.activePlayers.isEmpty())
    }
}
