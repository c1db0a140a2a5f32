/*
 * Exercises comments end to end under Robolectric against the stub servers: the feed's bottom
 * sheet, the comments screen, the offline queue and the hashtag screen. Each test starts from a
 * reset server, an identified user and empty local post, comment and comment-like tables, creates
 * content as another device through the social API, then drives the real activities and waits
 * until both the server (read back through the API) and the list's differ show the expected state.
 * waitFor() alternates looper time with real sleeps because the work runs on background threads.
 * Every activity started goes into controllers, so tearDown() can shut it down.
 */
package com.example.guiasalvaterra.ui.feed

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.guiasalvaterra.R
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.SocialRetrofitClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers
import unnamed.ComentarioAdapter
import unnamed.ContentRepository
import unnamed.FeedRepository
import unnamed.FeedViewHolder
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Comments from the feed's sheet and from the comments screen, and the hashtag screen, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    /**
     * These fields are built before setUp starts the stub servers; api and dao talk to the same
     * servers and the same holder database the activities use.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = UsuarioPrefs(context)
    private val api = SocialRetrofitClient.INSTANCE.create(context)
    private val dao = ContentRepository.instance.database(context).postDao()
    /**
     * Device id used for content made "by someone else", so the app treats it as not owned by this
     * user.
     */
    private val other = "outro-aparelho"
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        StubServers.start()
        // Starting and then resetting gives each test an empty server; the local tables are
        // cleared below because the holder database persists between tests.
        StubServers.reset()
        prefs.nome = "Ana"
        prefs.local = "Joanes"
        // A non-zero acceptance time together with a name marks the user as identified, so sending
        // does not open the identification dialog.
        prefs.termosAceitosEm = 1L
        runBlocking(Dispatchers.IO) { dao.limparPosts(); dao.limparComentarios(); dao.limparCurtidasComentarios() }
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    private fun post(texto: String, id: String = UUID.randomUUID().toString()): PostEntity = runBlocking(Dispatchers.IO) {
        // Returns the server's copy of the post, which is what later calls pass around.
        api.criarPost(PostEntity(id, "Bia", "Soure", texto, null, timestamp = 0L, deviceId = other)).body()!!
    }

    /**
     * Timestamps are explicit so that display order does not depend on creation order.
     */
    private fun theirComment(post: PostEntity, texto: String, timestamp: Long) = runBlocking(Dispatchers.IO) {
        api.criarComentario(post.id, ComentarioEntity(UUID.randomUUID().toString(), post.id, "Bia", "Soure", texto, timestamp, deviceId = other))
    }

    private fun serverComments(post: PostEntity): List<ComentarioEntity> =
        runBlocking(Dispatchers.IO) { api.buscarComentarios(post.id, prefs.deviceId).body()!! }

    /**
     * Up to 150 rounds of 100 ms looper time plus 20 ms real sleep, so background threads can
     * finish and post results; about 15 s of looper time before the AssertionError.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        return controller.get()
    }

    /**
     * Reads the list the differ last applied, not the bound views, so it reflects data even before
     * layout.
     */
    private fun RecyclerView.rows(): List<ComentarioEntity> = (adapter as ComentarioAdapter).differ.currentList.map { it as ComentarioEntity }

    /** The row of the comment whose text is [texto], laid out so that its buttons can be pressed. */
    private fun RecyclerView.row(texto: String): View {
        // Robolectric does not lay out the list on its own; a 1080 by 20000 pixel pass binds every
        // row so a view holder exists for each position.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        // An unknown text gives index -1, no view holder and a NullPointerException at the !!.
        return findViewHolderForAdapterPosition(rows().indexOfFirst { it.texto == texto })!!.itemView
    }

    private fun send(root: View, input: Int, button: Int, texto: String) {
        root.requireViewById<EditText>(input).setText(texto)
        root.requireViewById<ImageButton>(button).performClick()
    }

    private fun editDialogSave(texto: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Depth-first search for the first EditText anywhere in the dialog's view tree.
        fun find(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.setText(texto)
        // The positive button saves the edit with the new text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun openSheet(post: PostEntity): View {
        val feed = start(FeedActivity::class.java)
        // Only the post just created exists after reset, so it is row 0 below.
        waitFor("the post") { feed.adapter.differ.currentList.isNotEmpty() }
        val list = feed.binding.feedRecycler
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        (list.findViewHolderForAdapterPosition(0) as FeedViewHolder).binding.btnComment.performClick()
        // The comment list's root view is the sheet's content, where the input and send button are
        // found.
        return (ShadowDialog.getLatestDialog() as BottomSheetDialog).requireViewById<View>(R.id.rv_sheet_comentarios).rootView
    }

    @Test
    fun feedSheetListsCommentsOldestFirstAndSendsACommentAndAReply() {
        val post = post("Pôr do sol")
        // Created newest first, so the oldest-first order below comes from the timestamps 1000 and
        // 2000, not from creation order.
        theirComment(post, "Segundo", 2000L)
        theirComment(post, "Primeiro", 1000L)
        val sheet = openSheet(post)
        val list = sheet.requireViewById<RecyclerView>(R.id.rv_sheet_comentarios)
        waitFor("the server's comments") { list.rows().size == 2 }
        assertEquals(listOf("Primeiro", "Segundo"), list.rows().map { it.texto })

        send(sheet, R.id.et_sheet_comentario, R.id.btn_sheet_enviar, "Lindo!")
        // Both sides are checked: the row appears locally and the server holds three comments.
        waitFor("the new comment") { list.rows().size == 3 && serverComments(post).size == 3 }
        // The author comes from the prefs name set in setUp.
        assertEquals("Ana", serverComments(post).single { it.texto == "Lindo!" }.autor)

        // Replying to Bia's "Primeiro" shows the reply bar; the next comment sent carries her name
        // and that comment's id, and the bar hides again after sending.
        list.row("Primeiro").requireViewById<View>(R.id.btn_comentario_responder).performClick()
        assertEquals(View.VISIBLE, sheet.requireViewById<View>(R.id.layout_sheet_resposta).visibility)
        send(sheet, R.id.et_sheet_comentario, R.id.btn_sheet_enviar, "Concordo")
        waitFor("the reply") { serverComments(post).size == 4 && list.rows().size == 4 }
        val reply = serverComments(post).single { it.texto == "Concordo" }
        assertEquals("Bia", reply.respostaParaAutor)
        assertEquals(list.rows().single { it.texto == "Primeiro" }.id, reply.respostaParaId)
        assertEquals(View.GONE, sheet.requireViewById<View>(R.id.layout_sheet_resposta).visibility)
    }

    @Test
    fun anEmptyCommentIsRefused() {
        val post = post("Silêncio")
        val sheet = openSheet(post)
        // Text of only spaces counts as empty: a toast refuses it and neither the server nor the
        // local table gets a comment.
        send(sheet, R.id.et_sheet_comentario, R.id.btn_sheet_enviar, "   ")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "O comentário não pode ficar vazio" }
        assertTrue(serverComments(post).isEmpty())
        assertTrue(runBlocking(Dispatchers.IO) { dao.listarComentarios(post.id) }.isEmpty())
    }

    @Test
    fun feedSheetEditsDeletesAndLikesComments() {
        val post = post("Praia")
        theirComment(post, "Deles", 1000L)
        val sheet = openSheet(post)
        val list = sheet.requireViewById<RecyclerView>(R.id.rv_sheet_comentarios)
        waitFor("their comment") { list.rows().size == 1 }
        send(sheet, R.id.et_sheet_comentario, R.id.btn_sheet_enviar, "Meu")
        waitFor("mine") { list.rows().size == 2 }
        // Others' comments offer report, own ones edit and delete.
        assertEquals(View.GONE, list.row("Deles").requireViewById<View>(R.id.btn_comentario_editar).visibility)

        list.row("Deles").requireViewById<View>(R.id.btn_comentario_curtir).performClick()
        // One like raises the server's count to 1 and the local row's count to 1 and marks it as
        // liked by this user.
        waitFor("the like") { serverComments(post).single { it.texto == "Deles" }.curtidas == 1 && list.rows().single { it.texto == "Deles" }.curtidas == 1 }
        assertTrue(list.rows().single { it.texto == "Deles" }.usuarioCurtiu)

        list.row("Meu").requireViewById<View>(R.id.btn_comentario_editar).performClick()
        editDialogSave("Meu, editado")
        waitFor("the edit") { serverComments(post).any { it.texto == "Meu, editado" } && list.rows().any { it.texto == "Meu, editado" } }

        list.row("Meu, editado").requireViewById<View>(R.id.btn_comentario_excluir).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the delete") { serverComments(post).size == 1 && list.rows().size == 1 }
        assertEquals("Comentário excluído", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anOfflineCommentIsKeptAndSentOnceByThePendingQueue() {
        val post = post("Sem rede")
        // Calls the repository directly with no screen, so sync happens only when the test asks.
        val repository = FeedRepository(context)
        StubServers.stop()
        try {
            val result = runBlocking { repository.saveComment(post.id, "Depois", null, null) }
            // With the server down the comment is stored locally and the call still succeeds with
            // this message.
            assertEquals("Salvo offline.", result.getOrNull())
            // an edit that cannot reach the server is refused and the text stays
            val id = runBlocking(Dispatchers.IO) { dao.listarComentarios(post.id) }.single().id
            // Editing needs the server, so it fails and the local text stays "Depois".
            assertTrue(runBlocking { repository.editComment(id, "Editado") }.isFailure)
            assertEquals("Depois", runBlocking(Dispatchers.IO) { dao.listarComentarios(post.id) }.single().texto)
        } finally {
            // Restarting in finally keeps the server up for the sync below and for later tests
            // even if an assertion fails.
            StubServers.start()
        }
        assertFalse(runBlocking(Dispatchers.IO) { dao.listarComentarios(post.id) }.single().sincronizado)
        runBlocking(Dispatchers.IO) { repository.syncPosts() }
        // A second sync must not send the comment again; the server list must hold exactly one
        // "Depois".
        runBlocking(Dispatchers.IO) { repository.syncPosts() }
        assertEquals(listOf("Depois"), serverComments(post).map { it.texto })
        assertTrue(runBlocking(Dispatchers.IO) { dao.comentariosPendentes() }.isEmpty())
    }

    @Test
    fun hashtagLinkListsExactlyTheTaggedPostsAndItsCommentsScreenWorks() {
        // Only this post has the tag #Praia; "#praias" is a different tag and the third has the
        // word with no hashtag, so the exact, case-insensitive match lists just this one.
        val tagged = post("Sol na #Praia!")
        post("Muitas #praias por aqui")
        post("Sem hashtag: praia")
        theirComment(tagged, "Que lugar", 1000L)
        val feed = start(FeedActivity::class.java)
        unnamed.VideoCallback(feed, 3).invoke("praia")
        // The call above must start the hashtag screen; its intent is reused to launch it.
        val hashtagIntent = shadowOf(feed).nextStartedActivity
        assertEquals(HashtagActivity::class.java.name, hashtagIntent.component!!.className)

        val hashtag = start(HashtagActivity::class.java, hashtagIntent)
        assertEquals("#praia", hashtag.supportActionBar!!.title)
        waitFor("the tagged post") { hashtag.adapter.differ.currentList.isNotEmpty() }
        assertEquals(listOf(tagged.id), hashtag.adapter.differ.currentList.map { (it as PostEntity).id })

        // Pulling the list down shows a post tagged meanwhile and stops the spinner; only its own
        // #tag is a link in its text.
        val novo = post("Banho d'água #Praia")
        val swipe = hashtag.binding.swipeRefresh
        // Robolectric cannot perform the swipe gesture, so the spinner is set and the layout's
        // private refresh listener is called by reflection, as a pull would.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the new tagged post") { hashtag.adapter.differ.currentList.size == 2 && !swipe.isRefreshing }
        val list = hashtag.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        val position = hashtag.adapter.differ.currentList.indexOfFirst { (it as PostEntity).id == novo.id }
        // The post text is rendered as HTML in a WebView; the shadow keeps the last HTML loaded.
        val html = shadowOf((list.findViewHolderForAdapterPosition(position) as FeedViewHolder).binding.wvTexto)
            .lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Banho d&#39;água <a href=\"hashtag://Praia\">#Praia</a>"))
        // Splitting on "<a " gives one more piece than there are links, so exactly one link is in
        // the text.
        assertEquals(1, html.split("<a ").size - 1)

        (list.findViewHolderForAdapterPosition(1 - position) as FeedViewHolder).binding.btnComment.performClick()
        val commentsIntent = shadowOf(hashtag).nextStartedActivity
        assertEquals(tagged.id, commentsIntent.getStringExtra("postId"))

        val screen = start(ComentariosActivity::class.java, commentsIntent)
        // The header shows the author, a colon and the post text.
        assertEquals("Bia: Sol na #Praia!", screen.binding.postText.text.toString())
        val rows = screen.binding.recyclerView
        waitFor("the comment") { rows.rows().size == 1 }
        send(screen.binding.root, R.id.et_comentario, R.id.btn_enviar_comentario, "Vou amanhã")
        waitFor("the new comment") { serverComments(tagged).size == 2 && rows.rows().size == 2 }
        rows.row("Que lugar").requireViewById<View>(R.id.btn_comentario_curtir).performClick()
        waitFor("the like") { serverComments(tagged).single { it.texto == "Que lugar" }.curtidas == 1 && rows.rows().single { it.texto == "Que lugar" }.curtidas == 1 }
        rows.row("Vou amanhã").requireViewById<View>(R.id.btn_comentario_editar).performClick()
        editDialogSave("Vou hoje")
        waitFor("the edit") { serverComments(tagged).any { it.texto == "Vou hoje" } && rows.rows().any { it.texto == "Vou hoje" } }
        rows.row("Vou hoje").requireViewById<View>(R.id.btn_comentario_excluir).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the delete") { serverComments(tagged).size == 1 && rows.rows().size == 1 }
    }

    @Test
    fun theCommentsScreenAsksForIdentificationBeforeAFirstComment() {
        // Zero acceptance time and no name make the user unidentified, so sending must open the
        // identification dialog instead of posting.
        prefs.termosAceitosEm = 0L
        prefs.nome = null
        val post = post("Novo aqui")
        val screen = start(ComentariosActivity::class.java, Intent(context, ComentariosActivity::class.java).putExtra("postId", post.id))
        send(screen.binding.root, R.id.et_comentario, R.id.btn_enviar_comentario, "Oi")
        // Runs the posted work so the dialog is showing before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(serverComments(post).isEmpty())
    }
}
