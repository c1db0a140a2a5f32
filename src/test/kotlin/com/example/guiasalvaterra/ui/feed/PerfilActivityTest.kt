/*
 * Drives PerfilActivity under Robolectric and checks each result in two places: on the server,
 * read back through SocialApiService, and locally, in UsuarioPrefs and the FeedRepository DAO.
 * Before each test the server is started and reset, the API client is built and this device's id
 * is read once. Screen work that runs off the main thread is awaited with waitUntil, which
 * alternates idling the main looper with short real sleeps. Offline cases stop the server inside
 * try and restart it in finally, so the assertions and tests that follow can reach it again.
 */
package com.example.guiasalvaterra.ui.feed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.IdentificarRequest
import com.example.guiasalvaterra.data.remote.SocialApiService
import com.example.guiasalvaterra.data.remote.SocialRetrofitClient
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers
import unnamed.FeedRepository

/** The own profile: save (name, place, photo), the pending photo, and account deletion, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class PerfilActivityTest {
    /**
     * Robolectric's application; the API client and every UsuarioPrefs and FeedRepository in these
     * tests are built from it.
     */
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var api: SocialApiService
    /**
     * This device's id as UsuarioPrefs reports it. The save test finds the saved profile on the
     * server under this id.
     */
    private lateinit var me: String

    @Before
    fun start() {
        StubServers.start()
        StubServers.reset()
        api = SocialRetrofitClient.INSTANCE.create(context)
        me = UsuarioPrefs(context).deviceId
    }

    /**
     * Resetting after each test as well as before it keeps server state from one test out of the
     * next, even when a test fails midway.
     */
    @After
    fun reset() = StubServers.reset()

    /**
     * Polls done up to 300 times. Each miss advances the main looper by 50 ms of virtual time, so
     * posted callbacks run. It also sleeps 20 ms of real time, so network and database work on
     * other threads can finish. That allows at most about 6 s of real sleeping before fail names
     * what was awaited.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        fail("timed out: $what")
    }

    /**
     * setup drives the activity through create, start and resume, so the screen has filled its
     * fields before a test touches binding.
     */
    private fun open(): PerfilActivity = Robolectric.buildActivity(PerfilActivity::class.java).setup().get()

    /**
     * An 80×60 bitmap compressed as a quality-90 JPEG and handed over through Galeria.item. The
     * picker answer therefore carries real image bytes, which the save test later checks on the
     * server.
     */
    private fun photo(): Uri = Galeria.item(context, "escolhida.jpg") { file ->
        file.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Taps the photo, answers the picker with a JPEG, fills name and place and taps save. */
    private fun saveWithPhoto(activity: PerfilActivity, nome: String) {
        activity.binding.imgFoto.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // receiveResult finds the pending request by this same intent, so the code checked here is
        // the one the screen's result handler receives.
        assertEquals(3001, pick.requestCode)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))
        activity.binding.edtNome.setText(nome)
        activity.binding.edtLocal.setText("Centro")
        activity.binding.btnSalvar.performClick()
        // The screen finishes itself when a save ends, both when the upload succeeds and when the
        // photo is left pending. isFinishing therefore marks the end in both tests that use this
        // helper.
        waitUntil("the save ends") { activity.isFinishing }
    }

    @Test
    fun savingANewNameAndPhotoChangesTheServersProfile() = runBlocking {
        val activity = open()
        // Set before the helper, which does not touch this field, so the same save sends it.
        activity.binding.edtWhatsapp.setText("91 98888-7777")
        saveWithPhoto(activity, "Ana Nova")
        assertEquals("Perfil atualizado!", ShadowToast.getTextOfLatestToast())

        // Read back from the server rather than the screen, so this proves the save reached it.
        val perfil = runBlocking(Dispatchers.IO) { api.buscarPerfil(me).body()!! }
        assertEquals("Ana Nova", perfil.nome)
        assertEquals("91 98888-7777", perfil.whatsapp)
        val url = perfil.fotoPerfilUrl!!
        // The locally stored URL must equal the server's, which shows the screen keeps the URL the
        // upload returned.
        assertEquals(url, UsuarioPrefs(context).fotoPerfilUrl)
        val served = runBlocking(Dispatchers.IO) { OkHttpClient().newCall(Request.Builder().url(url).build()).execute() }
        val bytes = served.body!!.bytes()
        // The size check comes first so the two index reads stay in range on a short body. A text
        // error body would fail the byte check.
        assertTrue(bytes.size > 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()) // a JPEG
    }

    @Test
    fun savingWithoutANameIsRefused() = runBlocking {
        val activity = open()
        // A name of only spaces is refused, so the screen's empty check ignores whitespace.
        activity.binding.edtNome.setText("   ")
        activity.binding.edtLocal.setText("Centro")
        activity.binding.btnSalvar.performClick()
        // One looper pass is enough here because the refusal is decided on the main thread. The
        // 404 below shows that nothing reached the server.
        shadowOf(getMainLooper()).idle()
        assertEquals("Preencha nome e local", ShadowToast.getTextOfLatestToast())
        // The refusal leaves the button usable, keeps the screen open and writes no name locally.
        assertTrue(activity.binding.btnSalvar.isEnabled)
        assertFalse(activity.isFinishing)
        assertNull(UsuarioPrefs(context).nome)
        assertEquals(404, runBlocking(Dispatchers.IO) { api.buscarPerfil(me).code() })
    }

    @Test
    fun withTheServerDownThePhotoStaysPendingAndTheNextSyncSendsIt() = runBlocking {
        val repository = FeedRepository(context)
        // With the server stopped the upload fails. The profile is still saved and the photo waits
        // in the DAO's pending-photo row for this device.
        StubServers.stop()
        try {
            saveWithPhoto(open(), "Ana")
            assertEquals(
                "Perfil salvo. A foto ficou pendente e será enviada automaticamente quando o servidor estiver disponível.",
                ShadowToast.getTextOfLatestToast()
            )
            assertNotNull(runBlocking(Dispatchers.IO) { repository.postDao.buscarFotoPerfilPendente(me) })
            // Opening the screen again shows the pending photo with its message.
            open()
            // A second screen, opened while still offline, finds the pending row and announces it.
            // Only the start of the message is matched.
            waitUntil("the pending photo's message") {
                ShadowToast.getTextOfLatestToast()?.startsWith("Você tem uma foto de perfil pendente") == true
            }
        } finally {
            // Restarted in finally, so a failed assertion above still leaves the server up for the
            // sync below and for later tests.
            StubServers.start()
        }
        // Now online, syncPosts sends the pending photo. Afterwards the pending row is gone and
        // the server profile holds a URL equal to the local one.
        runBlocking(Dispatchers.IO) { repository.syncPosts() }
        assertNull(runBlocking(Dispatchers.IO) { repository.postDao.buscarFotoPerfilPendente(me) })
        val url = runBlocking(Dispatchers.IO) { api.buscarPerfil(me).body()!!.fotoPerfilUrl }
        assertEquals(url, UsuarioPrefs(context).fotoPerfilUrl)
        assertNotNull(url)
    }

    /**
     * Opens the delete dialog, types the confirmation and confirms. The confirm button stays
     * disabled for "excluir" and enables only for "EXCLUIR", so the match is case-sensitive.
     */
    private fun confirmDeletion(activity: PerfilActivity) {
        activity.binding.btnExcluirConta.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(confirm.isEnabled)
        val field = findEditText(dialog.window!!.decorView)
        field.setText("excluir")
        assertFalse(confirm.isEnabled)
        field.setText("EXCLUIR")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // Lets the click handler run, so the caller can read the button's in-progress label.
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Depth-first search that returns the first EditText it meets. A leaf that is not an EditText
     * throws; runCatching turns that into null, so firstNotNullOf moves on to the next child. A
     * group with no EditText anywhere throws NoSuchElementException from firstNotNullOf, and its
     * parent catches that in the same way.
     */
    private fun findEditText(view: View): EditText = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { findEditText(view.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }

    @Test
    fun deletingTheAccountWithExcluirRemovesTheServersPostsAndEmptiesTheLocalTables() = runBlocking {
        val repository = FeedRepository(context)
        val prefs = UsuarioPrefs(context)
        // Set locally so that the null name checked at the end proves the deletion cleared the
        // prefs.
        prefs.nome = "Ana"
        prefs.local = "Centro"
        runBlocking(Dispatchers.IO) {
            // Known to the server with its secret, two posts on it and the same rows here.
            assertTrue(api.identificar(IdentificarRequest(me, "Ana", "Centro", segredo = prefs.segredo)).isSuccessful)
            for (id in listOf("m1", "m2")) {
                val post = PostEntity(id, "Ana", "Centro", "meu post $id", null, timestamp = 1L, deviceId = me)
                assertTrue(api.criarPost(post).isSuccessful)
                repository.postDao.salvarPost(post)
            }
            // Another device's post, plus a local comment on it by this device. The server must
            // keep o1, while the local comment table must still be emptied.
            assertTrue(api.criarPost(PostEntity("o1", "Bia", "Praia", "de outra", null, timestamp = 1L, deviceId = "outro")).isSuccessful)
            repository.postDao.salvarComentario(ComentarioEntity("c1", "o1", "Ana", "Centro", "oi", 2L, deviceId = me))
        }

        val activity = open()
        confirmDeletion(activity)
        // Checked before waiting, while the request is still in flight.
        assertEquals("Excluindo…", activity.binding.btnExcluirConta.text.toString())
        waitUntil("the deletion ends") { activity.isFinishing }
        assertEquals("Sua conta e seus dados foram excluídos.", ShadowToast.getTextOfLatestToast())
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals("com.example.guiasalvaterra.MainActivity", restart.component!!.className)
        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task, so there is no
        // old screen to go back to.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)

        runBlocking(Dispatchers.IO) {
            // Only the other device's post survives; m1 and m2 were removed with the account.
            assertEquals(listOf("o1"), api.buscarPosts("outro").body()!!.map { it.id })
            assertEquals(404, api.buscarPerfil(me).code())
            assertTrue(repository.postDao.listarPosts().isEmpty())
            assertTrue(repository.postDao.listarComentarios("o1").isEmpty())
        }
        assertNull(UsuarioPrefs(context).nome)
    }

    @Test
    fun deletingWithoutAConnectionErasesNothing() = runBlocking {
        val repository = FeedRepository(context)
        runBlocking(Dispatchers.IO) {
            repository.postDao.salvarPost(PostEntity("m1", "Ana", "Centro", "meu", null, timestamp = 1L, deviceId = me))
        }
        UsuarioPrefs(context).nome = "Ana"
        val activity = open()
        // Stopped after the screen has opened, so only the deletion request meets the stopped
        // server.
        StubServers.stop()
        try {
            confirmDeletion(activity)
            // The button becomes usable again once the failure has been handled, which marks the
            // end of that path.
            waitUntil("the deletion fails") { activity.binding.btnExcluirConta.isEnabled }
        } finally {
            StubServers.start()
        }
        assertEquals(
            "Sem conexão com o servidor. Nada foi apagado — tente de novo quando a internet voltar.",
            ShadowToast.getTextOfLatestToast()
        )
        // Nothing is undone locally: the label is restored, both buttons work, the screen stays
        // open, and the name and the local post are kept.
        assertEquals("Excluir minha conta", activity.binding.btnExcluirConta.text.toString())
        assertTrue(activity.binding.btnSalvar.isEnabled)
        assertFalse(activity.isFinishing)
        assertEquals("Ana", UsuarioPrefs(context).nome)
        assertNotNull(runBlocking(Dispatchers.IO) { repository.postDao.buscarPorId("m1") })
    }
}
