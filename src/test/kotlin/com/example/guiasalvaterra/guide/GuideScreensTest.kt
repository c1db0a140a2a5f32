/*
 * Drives the guide screens under Robolectric: category lists, place details, history, a news web
 * page, a rewarded ad prompt and the advertising request form, mostly reached by tapping home menu
 * buttons. Online tests start StubServers and rebuild the content client. Offline tests stop the
 * server, delete the HTTP cache folder and rebuild the client, so what they show comes only from
 * the local database. Helpers turn home taps into intents, open lists and wait for their rows, and
 * remove cached categories. The server is stopped once after the whole class.
 */
package com.example.guiasalvaterra.guide

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.guiasalvaterra.CadastroAnuncioActivity
import com.example.guiasalvaterra.DetalheActivity
import com.example.guiasalvaterra.HistoriaActivity
import com.example.guiasalvaterra.ListaActivity
import com.example.guiasalvaterra.MainActivity
import com.example.guiasalvaterra.NoticiasActivity
import com.example.guiasalvaterra.data.remote.RetrofitClient
import com.startapp.sdk.ads.banner.Banner
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers
import unnamed.AdConfirmDialog
import unnamed.AdLoadListener
import unnamed.ContentRepository

/**
 * The guide screens, opened from the home menu, against the server replacement. In a package of its own so
 * that it runs after data.DatabaseTest, which expects to open the shared database first.
 */
@RunWith(RobolectricTestRunner::class)
class GuideScreensTest {
    private val context = RuntimeEnvironment.getApplication()

    companion object {
        // JUnit needs a static @AfterClass method, hence @JvmStatic in the companion.
        @JvmStatic
        @AfterClass
        fun stopServer() = StubServers.stop()
    }

    /**
     * Up to 150 rounds of 100 ms fake looper time plus 20 ms of real sleep, so background loads
     * can post back; it fails after about 3 s of real time.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The content client is built once per process: build it anew over this test's (empty) cache folder. */
    private fun freshContentClient() {
        // Deleting the cache folder keeps responses stored by earlier tests from answering offline
        // requests.
        File(context.cacheDir, "http_cache").deleteRecursively()
        // Nulls the client's private singleton field through reflection, so the next use of
        // RetrofitClient.INSTANCE builds a new client.
        RetrofitClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(RetrofitClient.INSTANCE, null)
    }

    private fun serverDown() {
        StubServers.stop()
        // The client is rebuilt after the stop, so it starts with an empty cache and a server that
        // no longer answers.
        freshContentClient()
    }

    /** Taps a home menu button and gives back the screen it asks for. */
    private fun fromHome(button: (MainActivity) -> View): Intent {
        // Both preference flags are committed synchronously before the home screen is built.
        context.getSharedPreferences("tutorial_prefs", 0).edit().putBoolean("onboarding_completo", true).commit()
        context.getSharedPreferences("app_prefs", 0).edit().putBoolean("bateria_sugerida", true).commit()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        button(home).performClick()
        // The home's own start may also have asked Android for the notification permission.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        // single fails unless exactly one started intent targets this app's own package.
        return started.single { it.component?.packageName == context.packageName }
    }

    private fun openList(categoria: String) =
        openList(Intent(context, ListaActivity::class.java).putExtra("categoria", categoria))

    private fun openList(intent: Intent): Pair<ListaActivity, RecyclerView> {
        val lista = Robolectric.buildActivity(ListaActivity::class.java, intent).setup().get()
        val recycler = lista.binding.recyclerView as RecyclerView
        idleUntil { recycler.adapter != null }
        // The second wait assumes every item fits on screen as a laid-out child.
        idleUntil { recycler.childCount == recycler.adapter!!.itemCount }
        return lista to recycler
    }

    /**
     * Reads the title text of each visible row.
     */
    private fun rowTitles(recycler: RecyclerView) =
        (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(2131362534)!!.text.toString() }

    private fun removeCached(categoria: String) = runBlocking(Dispatchers.IO) {
        // Removes a category's cached rows from the local database, so an offline open finds
        // nothing stored.
        ContentRepository.instance.database(context).conteudoDao().deletarPorCategoria(categoria)
    }

    @Test
    fun praiasListComesFromTheServerAndThenFromTheCacheWithTheServerStopped() {
        StubServers.start()
        freshContentClient()
        // The first home button opens the praias list.
        val (online, recycler) = openList(fromHome { it.binding.firstButton })
        assertEquals("Praias de Salvaterra", (online.binding.titleView as TextView).text)
        assertEquals(listOf("Praia de exemplo A", "Praia de exemplo B"), rowTitles(recycler))
        assertEquals("Clique para ver mais detalhes",
            recycler.getChildAt(0).findViewById<TextView>(2131362532)!!.text)
        assertNull(online.helper.lastError)

        serverDown()
        val (offline, cached) = openList("praias")
        // Offline, the helper records an error, yet the same two titles come back from the cache.
        assertNotNull(offline.helper.lastError)
        assertEquals(listOf("Praia de exemplo A", "Praia de exemplo B"), rowTitles(cached))
    }

    @Test
    fun tappingARowOpensItsDetailWithTitleHtmlBannerAndAMapsLocation() {
        StubServers.start()
        freshContentClient()
        val (lista, recycler) = openList("praias")
        // Clicking the first row starts the detail screen for "Praia de exemplo A".
        recycler.getChildAt(0).performClick()
        val opened = shadowOf(lista).nextStartedActivity
        assertEquals(DetalheActivity::class.java.name, opened.component!!.className)

        val detalhe = Robolectric.buildActivity(DetalheActivity::class.java, opened).setup().get()
        assertEquals("Praia de exemplo A", detalhe.binding.titleText.text)
        // The detail renders its body with loadDataWithBaseURL, which the shadow records.
        val page = shadowOf(detalhe.binding.webView).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("<p>Areia clara e águas calmas.</p>"))
        assertEquals("text/html", page.mimeType)
        // A banner ad view is added as the ad container's first child, and the promo text is
        // animated.
        assertTrue(detalhe.binding.adContainer.getChildAt(0) is Banner)
        assertNotNull(detalhe.binding.promoText.animation)

        detalhe.binding.locationButton.performClick()
        val maps = shadowOf(detalhe).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The location opens a geo URI with the encoded place name as its query.
        assertEquals("geo:0,0?q=" + Uri.encode("Praia A, Salvaterra"), maps.dataString)
    }

    @Test
    fun aPlaceWithoutLocationSaysSoInsteadOfOpeningMaps() {
        val detalhe = Robolectric.buildActivity(DetalheActivity::class.java,
            Intent(context, DetalheActivity::class.java).putExtra("titulo", "Sem mapa")).setup().get()
        detalhe.binding.locationButton.performClick()
        assertNull(shadowOf(detalhe).nextStartedActivity)
        assertEquals("Localização não disponível para este lugar.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun promoTextAsksThenPlaysTheRewardedAdOnceItHasLoaded() {
        val detalhe = Robolectric.buildActivity(DetalheActivity::class.java,
            Intent(context, DetalheActivity::class.java)).setup().get()
        // The stand-in's ad arrives as the screen starts; here one is taken as still on its way.
        assertTrue(detalhe.adShown)
        detalhe.adShown = false
        detalhe.binding.promoText.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AdConfirmDialog
        // Not loaded yet: the dialog stays open and the ad is asked for again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Carregando anúncio... aguarde.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        idleUntil { detalhe.adShown }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once an ad has loaded, the tap plays it and closes the dialog.
        assertFalse(dialog.isShowing)
        // The next ad is loaded after the one shown.
        idleUntil { detalhe.adShown }
    }

    @Test
    fun aFailedAdLoadIsRetriedLaterAndTheRetryIsDroppedWithTheScreen() {
        val controller = Robolectric.buildActivity(DetalheActivity::class.java, Intent(context, DetalheActivity::class.java)).setup()
        val detalhe = controller.get()
        // Calling the failure callback directly leaves no ad shown and stores a retry in
        // pendingRunnable.
        AdLoadListener(detalhe).onFailedToReceiveAd(null)
        assertFalse(detalhe.adShown)
        assertNotNull(detalhe.pendingRunnable)
        // Idling one retry delay runs the retry, which loads an ad and clears pendingRunnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdLoadListener.RETRY_DELAY_MS))
        idleUntil { detalhe.adShown }
        assertNull(detalhe.pendingRunnable)

        AdLoadListener(detalhe).onFailedToReceiveAd(null)
        val retry = detalhe.pendingRunnable
        // The screen is destroyed before the second retry falls due.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdLoadListener.RETRY_DELAY_MS))
        // After the delay, pendingRunnable still holds the same object and no ad exists.
        assertSame(retry, detalhe.pendingRunnable)
        assertNull(detalhe.ad)
    }

    @Test
    fun historiaShowsTheServersHtmlAndTheFallbackWhenNothingWasEverDownloaded() {
        StubServers.start()
        freshContentClient()
        // The fifth home button opens the history screen, whose page comes from the server.
        val online = Robolectric.buildActivity(HistoriaActivity::class.java, fromHome { it.binding.fifthButton }).setup().get()
        idleUntil { shadowOf(online.binding.webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(online.binding.webView).lastLoadDataWithBaseURL.data
            .contains("Texto de exemplo do servidor de teste sobre a história"))
        assertEquals("História e Cultura", online.supportActionBar!!.title)

        // With the cached history removed and the server down, only the built-in fallback text can
        // appear.
        removeCached("historia")
        serverDown()
        val offline = Robolectric.buildActivity(HistoriaActivity::class.java).setup().get()
        idleUntil { shadowOf(offline.binding.webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(offline.binding.webView).lastLoadDataWithBaseURL.data.contains("Conteúdo não disponível offline"))

        // Its buttons: the tourist sights list, and back.
        offline.binding.secondButton.performClick()
        assertEquals("turismo", shadowOf(offline).nextStartedActivity.getStringExtra("categoria"))
        offline.binding.firstButton.performClick()
        // The first button closes the screen.
        assertTrue(offline.isFinishing)
    }

    @Test
    fun emptyListsSayWhy() {
        // An empty cache for a known category keeps its title and shows a toast that includes the
        // error.
        removeCached("saude")
        serverDown()
        val (offline, _) = openList("saude")
        assertEquals("Saúde em Salvaterra", (offline.binding.titleView as TextView).text)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nenhum conteúdo disponível.\nErro real: "))

        // An unknown category gets the generic title "Lista" and a toast without error details.
        val (unknown, _) = openList("outra")
        assertEquals("Lista", (unknown.binding.titleView as TextView).text)
        assertEquals("Nenhum conteúdo disponível. Verifique sua conexão.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newsScreenLoadsThePortalTabAndItsClientShowsProgressErrorsAndKeepsLinks() {
        val url = "https://portal.example/?aba=noticias"
        val controller = Robolectric.buildActivity(NoticiasActivity::class.java, fromHome { it.binding.sixthButton }).setup()
        val noticias = controller.get()
        val web = noticias.binding.webView
        // The news screen loads the portal's news tab URL.
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        val client = shadowOf(web).webViewClient
        // The web client's callbacks are called directly: page start shows the progress bar,
        // finish hides it, an error shows the fallback view.
        client.onPageStarted(web, url, null)
        assertEquals(View.VISIBLE, noticias.binding.progressBar.visibility)
        client.onPageFinished(web, url)
        assertEquals(View.GONE, noticias.binding.progressBar.visibility)
        client.onReceivedError(web, request(url), null)
        assertEquals(View.VISIBLE, noticias.binding.fallbackView.visibility)

        // Both a same-site link and a tel link return false, so the WebView handles them and no
        // activity starts.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://portal.example/?aba=eventos")))
        assertFalse(client.shouldOverrideUrlLoading(web, request("tel:091999990000")))
        assertNull(shadowOf(noticias).nextStartedActivity)

        // Back walks the page history, then closes the screen.
        shadowOf(web).setCanGoBack(true)
        noticias.onBackPressed()
        // With history available, back calls goBack once; without it, back finishes the screen.
        assertEquals(1, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        noticias.onBackPressed()
        assertTrue(noticias.isFinishing)
    }

    /**
     * A minimal main-frame GET request for calling the web client's callbacks.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun anuncieAquiRefusesAnEmptyRequiredFieldAndSendsAFilledForm() {
        val cadastro = Robolectric.buildActivity(CadastroAnuncioActivity::class.java, fromHome { it.binding.seventhButton }).setup().get()
        val form = cadastro.binding
        // Submitting the empty form starts nothing, shows a toast and marks the name field.
        form.firstButton.performClick()
        assertNull(shadowOf(cadastro).nextStartedActivity)
        assertEquals("Preencha os campos obrigatórios.", ShadowToast.getTextOfLatestToast())
        assertEquals("Campo obrigatório", form.nameInput.error)

        form.nameInput.setText("Pousada Sol")
        form.categoryInput.setText("Hospedagem / Pousada", false)
        form.whatsInput.setText("91987654321")
        // The phone field formats digits as typed: 91987654321 becomes (91) 98765-4321.
        assertEquals("(91) 98765-4321", form.whatsInput.text.toString())
        form.firstButton.performClick()
        // A missing description still blocks sending and marks its field.
        assertNull(shadowOf(cadastro).nextStartedActivity)
        assertEquals("Campo obrigatório", form.descriptionInput.error)

        form.descriptionInput.setText("Quartos com vista para o rio")
        form.firstButton.performClick()
        // A complete form opens a messaging link whose text query lists the fields one per line,
        // ending with the description, and the earlier name error is cleared.
        val whats = shadowOf(cadastro).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whats.action)
        assertTrue(whats.dataString!!.startsWith("https://wa.me/?text="))
        val text = whats.data!!.getQueryParameter("text")!!
        assertTrue(text.contains("Nome: Pousada Sol\nCategoria: Hospedagem / Pousada\nWhatsApp: (91) 98765-4321\n"))
        assertTrue(text.endsWith("Descrição: Quartos com vista para o rio"))
        assertNull(form.nameInput.error)

        // The second button sends the same text by email through a mailto SENDTO intent.
        form.secondButton.performClick()
        val email = shadowOf(cadastro).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT))
    }
}
