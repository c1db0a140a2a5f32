/*
 * Drives PerfilPublicoActivity, and FeedActivity's navigation to it, against a server seeded
 * before each test with Bia's account: a profile with contacts and bio, posts b1 and b2, and one
 * comment. Screens are opened with an intent carrying deviceId and nomeFallback and are awaited
 * until the block button shows, which marks a loaded profile. Blocking and reporting go through
 * AlertDialogs, found with ShadowAlertDialog and answered by button or item clicks. feedIds runs
 * the feed's own download to show what a block hides. Cases with the server down stop it inside
 * try and restart it in finally.
 */
package com.example.guiasalvaterra.ui.feed

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.IdentificarRequest
import com.example.guiasalvaterra.data.remote.SocialApiService
import com.example.guiasalvaterra.data.remote.SocialRetrofitClient
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers
import com.example.guiasalvaterra.R
import unnamed.FeedRepository
import unnamed.FeedViewHolder
import unnamed.syncFeedPosts

/** Another device's profile: load, contacts, block and unblock, report, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class PerfilPublicoActivityTest {
    /**
     * Robolectric's application; the API client, UsuarioPrefs and FeedRepository in these tests
     * are all built from it.
     */
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var api: SocialApiService

    @Before
    fun start() {
        StubServers.start()
        StubServers.reset()
        api = SocialRetrofitClient.INSTANCE.create(context)
        // Bia, on another device: two posts and a comment.
        runBlocking(Dispatchers.IO) {
            // On the server, identificar creates the user on first use, so Bia exists before her
            // posts. The profile test's assertions show what the positional arguments fill: phone,
            // WhatsApp, Instagram handle and bio, after id, name and place.
            api.identificar(IdentificarRequest("bia", "Bia", "Praia Grande", "91 3765-1234", "(91) 98888-7777", "@bia.sal", "Guia de praia"))
            for (id in listOf("b1", "b2")) {
                assertTrue(api.criarPost(PostEntity(id, "Bia", "Praia Grande", "post $id", null, timestamp = 1L, deviceId = "bia")).isSuccessful)
            }
            // Bia's comment on her own post b1; it makes her comment total 1.
            api.criarComentario("b1", ComentarioEntity("bc", "b1", "Bia", "Praia Grande", "oi", 2L, deviceId = "bia"))
        }
    }

    @After
    fun reset() = StubServers.reset()

    /**
     * Up to 300 rounds, each of 50 ms of looper time and a 20 ms real sleep, which is at most
     * about 6 s of real sleeping before fail names what was awaited.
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
     * Opens the public profile for deviceId, with "Bia (post)" as nomeFallback. For a null id
     * there is no load to wait for, so the helper returns at once.
     */
    private fun open(deviceId: String?): PerfilPublicoActivity {
        val intent = Intent(context, PerfilPublicoActivity::class.java)
            .putExtra("deviceId", deviceId).putExtra("nomeFallback", "Bia (post)")
        val activity = Robolectric.buildActivity(PerfilPublicoActivity::class.java, intent).setup().get()
        // The block button becomes visible only once a profile has loaded, which makes it the
        // signal that loading ended.
        if (deviceId != null) waitUntil("the profile loads") { activity.binding.btnBloquear.visibility == View.VISIBLE }
        return activity
    }

    private fun clicked(activity: PerfilPublicoActivity, button: View): Intent {
        button.performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so each call sees only the
        // intent its own tap started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun anotherDevicesProfileShowsItsNameCountsAndContactButtons() {
        val activity = open("bia")
        val b = activity.binding
        assertEquals("Bia", activity.supportActionBar!!.title)
        assertEquals("Bia", b.nome.text.toString())
        assertEquals("📍 Praia Grande", b.local.text.toString())
        assertEquals("2", b.totalPosts.text.toString())
        assertEquals("1", b.totalComentarios.text.toString())
        assertEquals("Guia de praia", b.bio.text.toString())
        assertEquals(View.GONE, b.progressBar.visibility)
        assertEquals(View.VISIBLE, b.content.visibility)
        assertEquals(View.GONE, b.botaoMensagem.visibility)

        val whatsapp = clicked(activity, b.whatsapp)
        assertEquals(Intent.ACTION_VIEW, whatsapp.action)
        // The link is built from "(91) 98888-7777" by keeping its digits, 91988887777, and putting
        // 55 in front, which gives 5591988887777.
        assertEquals("https://wa.me/5591988887777", whatsapp.dataString)
        val telefone = clicked(activity, b.telefone)
        assertEquals(Intent.ACTION_DIAL, telefone.action)
        // The dial Uri may encode the space as %20, so that is turned back into a space before
        // comparing with the stored phone text.
        assertEquals("tel:91 3765-1234", telefone.data!!.toString().replace("%20", " "))
        // The stored handle "@bia.sal" loses its @ in the link.
        assertEquals("https://instagram.com/bia.sal", clicked(activity, b.instagram).dataString)
    }

    @Test
    fun theFeedsMenuOpensTheOwnProfileAndAPostsAuthorOpensTheirs() {
        val prefs = UsuarioPrefs(context)
        prefs.nome = "Ana"
        prefs.local = "Joanes"
        prefs.termosAceitosEm = 1L
        // Local posts are cleared, so the list holds exactly Bia's two posts once the feed has
        // downloaded them.
        runBlocking(Dispatchers.IO) { FeedRepository(context).postDao.limparPosts() }
        val controller = Robolectric.buildActivity(FeedActivity::class.java).setup()
        val feed = controller.get()
        // The adapter's list fills only after the download finishes, hence the polling.
        waitUntil("Bia's posts") { feed.adapter.differ.currentList.size == 2 }

        shadowOf(feed).clickMenuItem(R.id.action_perfil)
        assertEquals(PerfilActivity::class.java.name, shadowOf(feed).nextStartedActivity.component!!.className)

        val list = feed.binding.feedRecycler
        // A RecyclerView creates holders only during layout. The list is therefore measured and
        // laid out at 1080×20000 px, tall enough for both posts, before the holder at position 0
        // can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        (list.findViewHolderForAdapterPosition(0) as FeedViewHolder).binding.tvAutor.performClick()
        val perfil = shadowOf(feed).nextStartedActivity
        assertEquals(PerfilPublicoActivity::class.java.name, perfil.component!!.className)
        assertEquals("bia", perfil.getStringExtra("deviceId"))
        assertEquals("Bia", perfil.getStringExtra("nomeFallback"))
        // Drives the feed through pause, stop and destroy, so its lifecycle ends before the next
        // test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aProfileThatDoesNotLoadShowsTheErrorText() {
        // With no deviceId the screen shows the error without any request and takes its title from
        // nomeFallback.
        val activity = open(null)
        assertEquals("Não foi possível carregar este perfil.", activity.binding.txtErro.text.toString())
        assertEquals("Bia (post)", activity.supportActionBar!!.title)

        // An unknown id does reach the server. Its 404 text "Usuário não encontrado" is appended
        // together with the HTTP code, and with no nomeFallback the title is "Perfil".
        val unknown = Robolectric.buildActivity(PerfilPublicoActivity::class.java,
            Intent(context, PerfilPublicoActivity::class.java).putExtra("deviceId", "ninguem")).setup().get()
        waitUntil("the error shows") { unknown.binding.txtErro.visibility == View.VISIBLE }
        assertEquals("Não foi possível carregar este perfil.\n(HTTP 404: Usuário não encontrado)", unknown.binding.txtErro.text.toString())
        assertEquals(View.GONE, unknown.binding.progressBar.visibility)
        assertEquals(View.GONE, unknown.binding.content.visibility)
        assertEquals("Perfil", unknown.supportActionBar!!.title)
    }

    /**
     * Taps the block button, checks that the confirmation title names the action it will take, and
     * confirms.
     */
    private fun answer(title: String, activity: PerfilPublicoActivity) {
        activity.binding.btnBloquear.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(title, shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Runs the feed's download, then keeps only ids starting with "b", which are Bia's posts, in
     * sorted order. The result can then be compared across syncs whatever order the feed stores
     * them in.
     */
    private fun feedIds(repository: FeedRepository) = runBlocking(Dispatchers.IO) {
        repository.syncFeedPosts() // the feed's download
        repository.postDao.listarPosts().map { it.id }.filter { it.startsWith("b") }.sorted()
    }

    @Test
    fun blockingHidesTheUsersPostsAfterTheNextSyncAndUnblockingBringsThemBack() {
        val repository = FeedRepository(context)
        // Both posts arrive before any block, so the empty list later is caused by the block.
        assertEquals(listOf("b1", "b2"), feedIds(repository))
        val activity = open("bia")
        // The label is set only once the block state is known, so the test waits instead of
        // reading an empty text.
        waitUntil("the block state is known") { activity.binding.btnBloquear.text.isNotEmpty() }
        assertEquals("🚫 Bloquear usuário", activity.binding.btnBloquear.text.toString())

        answer("Bloquear Bia?", activity)
        waitUntil("the block") { activity.isBlocked }
        assertEquals("Usuário bloqueado", ShadowToast.getTextOfLatestToast())
        assertEquals("✅ Desbloquear usuário", activity.binding.btnBloquear.text.toString())
        // After the block, the download leaves none of Bia's posts in the local table, even though
        // both were stored by the earlier sync. The sync therefore drops posts already stored as
        // well as skipping new ones.
        assertEquals(emptyList<String>(), feedIds(repository))

        answer("Desbloquear Bia?", activity)
        waitUntil("the unblock") { !activity.isBlocked }
        assertEquals("Usuário desbloqueado", ShadowToast.getTextOfLatestToast())
        assertEquals("🚫 Bloquear usuário", activity.binding.btnBloquear.text.toString())
        assertEquals(listOf("b1", "b2"), feedIds(repository))
    }

    @Test
    fun blockingWithTheServerDownKeepsTheButton() {
        val activity = open("bia")
        // Stopped after the profile has loaded, so only the block request fails.
        StubServers.stop()
        try {
            answer("Bloquear Bia?", activity)
            waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == "Não foi possível bloquear agora. Tente de novo." }
        } finally {
            StubServers.start()
        }
        // A failed block leaves both the state and the label unchanged.
        assertFalse(activity.isBlocked)
        assertEquals("🚫 Bloquear usuário", activity.binding.btnBloquear.text.toString())
    }

    private fun report(activity: PerfilPublicoActivity, item: Int) {
        activity.binding.btnDenunciar.performClick()
        val reasons = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Denunciar usuário", shadowOf(reasons).title)
        // Seven reasons. Item 6 is the free-text reason, which opens its own dialog; items 0 and 1
        // are sent at once.
        assertEquals(7, shadowOf(reasons).items.size)
        shadowOf(reasons).clickOnItem(item)
    }

    @Test
    fun aReportReachesTheServerOnce() {
        val activity = open("bia")
        report(activity, 0)
        waitUntil("the first report") { ShadowToast.getTextOfLatestToast()?.startsWith("Denúncia enviada") == true }
        assertEquals("Denúncia enviada. Obrigado por ajudar a manter a comunidade segura.", ShadowToast.getTextOfLatestToast())

        // "Outro motivo" asks for the reason in its own dialog; the server already has this device's report.
        report(activity, 6)
        // The reason is typed into the dialog's own view, which is the EditText itself.
        val typed = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Descreva o motivo", shadowOf(typed).title)
        (shadowOf(typed).view as EditText).setText("Perfil falso")
        typed.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The server keeps one report per device for each user. Adding this device a second time
        // to the reporter set fails, so jaDenunciado comes back true, shown as this toast.
        waitUntil("the second report") { ShadowToast.getTextOfLatestToast() == "Você já denunciou este usuário." }

        StubServers.stop()
        try {
            report(activity, 1)
            waitUntil("the failed report") {
                ShadowToast.getTextOfLatestToast() == "Não foi possível enviar a denúncia. Tente novamente."
            }
        } finally {
            StubServers.start()
        }
        assertTrue(UsuarioPrefs(context).deviceId.isNotEmpty())
    }
}
