/*
 * Retrofit calls to the social server under api/ for ads, identification, heartbeat, profiles,
 * posts, comments, likes, stories, reports and blocks. Each returns a Response, so an HTTP error
 * status comes back as a value to check with isSuccessful rather than as an exception, while
 * network failures still throw from the suspend call. Posts and comments travel as the Room
 * entities PostEntity and ComentarioEntity themselves, so their serialized fields are also the
 * request and reply format. A nullable query value that is null is left off the URL.
 */
package com.example.guiasalvaterra.data.remote

import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SocialApiService {
    @GET("api/anuncios")
    suspend fun buscarAnuncios(): Response<List<AnuncioVideo>>

    @POST("api/anuncios/{id}/clique")
    suspend fun registrarCliqueAnuncio(@Path("id") id: String): Response<Void>

    @POST("api/anuncios/{id}/visualizacao")
    suspend fun registrarVisualizacaoAnuncio(@Path("id") id: String): Response<Void>

    @POST("api/auth/identificar")
    suspend fun identificar(@Body identificarRequest: IdentificarRequest): Response<Void>

    @POST("api/heartbeat")
    suspend fun heartbeat(@Body heartbeatRequest: HeartbeatRequest): Response<Void>

    @GET("api/usuarios/{deviceId}/perfil")
    suspend fun buscarPerfil(@Path("deviceId") deviceId: String): Response<PerfilUsuarioResponse>

    /**
     * Account deletion is a POST with a request body, not a DELETE.
     */
    @POST("api/usuarios/{deviceId}/excluir")
    suspend fun excluirConta(@Path("deviceId") deviceId: String, @Body excluirContaRequest: ExcluirContaRequest): Response<Void>

    /**
     * Decoded as a flat map from string keys to string values.
     */
    @GET("api/status")
    suspend fun statusServidor(): Response<Map<String, String>>

    /**
     * With deviceId null the request is plain api/posts; otherwise it is api/posts?deviceId=<id>.
     */
    @GET("api/posts")
    suspend fun buscarPosts(@Query("deviceId") deviceId: String?): Response<List<PostEntity>>

    /**
     * Both values become query parameters, with desde written as its decimal Long, e.g.
     * api/posts/novos?desde=42&deviceId=abc.
     */
    @GET("api/posts/novos")
    suspend fun buscarPostsNovos(@Query("desde") desde: Long, @Query("deviceId") deviceId: String?): Response<List<PostEntity>>

    /**
     * Either parameter is dropped when null, so a null hashtag sends api/posts/buscar with at most
     * deviceId.
     */
    @GET("api/posts/buscar")
    suspend fun buscarPostsPorHashtag(@Query("hashtag") hashtag: String?, @Query("deviceId") deviceId: String?): Response<List<PostEntity>>

    /**
     * The reply is the server's own PostEntity for the post just sent.
     */
    @POST("api/posts")
    suspend fun criarPost(@Body postEntity: PostEntity): Response<PostEntity>

    @PUT("api/posts/{id}")
    suspend fun editarPost(@Path("id") id: String, @Body editarPostRequest: EditarPostRequest): Response<PostEntity>

    /**
     * The device id and segredo go in the query string of the DELETE, not in a body; a null one
     * drops its parameter.
     */
    @DELETE("api/posts/{id}")
    suspend fun deletarPost(@Path("id") id: String, @Query("deviceId") deviceId: String?, @Query("segredo") segredo: String?): Response<Void>

    @Multipart
    @POST("api/upload/imagem")
    suspend fun uploadImagem(@Part arquivo: MultipartBody.Part): Response<UploadResponse>

    @Multipart
    @POST("api/upload/audio")
    suspend fun uploadAudio(@Part arquivo: MultipartBody.Part): Response<UploadResponse>

    /**
     * Sends deviceId in the query string alongside the multipart body.
     */
    @Multipart
    @POST("api/upload/perfil")
    suspend fun uploadFotoPerfil(@Query("deviceId") deviceId: String?, @Part arquivo: MultipartBody.Part): Response<UploadResponse>

    @GET("api/posts/{id}/comentarios")
    suspend fun buscarComentarios(@Path("id") id: String, @Query("deviceId") deviceId: String?): Response<List<ComentarioEntity>>

    /**
     * Replies with no body, unlike criarPost, so a created comment brings back no server copy.
     */
    @POST("api/posts/{id}/comentarios")
    suspend fun criarComentario(@Path("id") id: String, @Body comentarioEntity: ComentarioEntity): Response<Void>

    /**
     * Retrofit URL-encodes the id into the path segment.
     */
    @PUT("api/comentarios/{id}")
    suspend fun editarComentario(@Path("id") id: String, @Body editarComentarioRequest: EditarComentarioRequest): Response<ComentarioEntity>

    @DELETE("api/comentarios/{id}")
    suspend fun deletarComentario(@Path("id") id: String, @Query("deviceId") deviceId: String?, @Query("segredo") segredo: String?): Response<Void>

    @POST("api/posts/{id}/denunciar")
    suspend fun denunciarPost(@Path("id") id: String, @Body denunciaRequest: DenunciaRequest): Response<DenunciaResponse>

    @POST("api/comentarios/{id}/denunciar")
    suspend fun denunciarComentario(@Path("id") id: String, @Body denunciaRequest: DenunciaRequest): Response<DenunciaResponse>

    /**
     * Answers with the whole updated PostEntity, whereas the comment version answers with
     * CurtidaComentarioResponse.
     */
    @POST("api/posts/{id}/toggle-curtida")
    suspend fun toggleCurtida(@Path("id") id: String, @Body curtidaRequest: CurtidaRequest): Response<PostEntity>

    /**
     * Two path segments, api/posts/<id>/curtidas/<deviceId>; both are non-null here.
     */
    @GET("api/posts/{id}/curtidas/{deviceId}")
    suspend fun buscarCurtida(@Path("id") id: String, @Path("deviceId") deviceId: String): Response<CurtidaResponse>

    @POST("api/comentarios/{id}/toggle-curtida")
    suspend fun toggleCurtidaComentario(@Path("id") id: String, @Body curtidaRequest: CurtidaRequest): Response<CurtidaComentarioResponse>

    @GET("api/stories")
    suspend fun buscarStories(@Query("deviceId") deviceId: String?): Response<List<StoryGroup>>

    @POST("api/stories/{id}/visualizar")
    suspend fun visualizarStory(@Path("id") id: String, @Body visualizarStoryRequest: VisualizarStoryRequest): Response<VisualizarStoryResponse>

    @POST("api/stories")
    suspend fun criarStoryRemoto(@Body criarStoryRequest: CriarStoryRequest): Response<Story>

    /**
     * Same query-string deletion shape as deletarPost and deletarComentario.
     */
    @DELETE("api/stories/{id}")
    suspend fun deletarStoryRemoto(@Path("id") id: String, @Query("deviceId") deviceId: String?, @Query("segredo") segredo: String?): Response<Void>

    @Multipart
    @POST("api/upload/story-imagem")
    suspend fun uploadStoryImagem(@Part arquivo: MultipartBody.Part): Response<UploadResponse>

    @Multipart
    @POST("api/upload/story-video")
    suspend fun uploadStoryVideo(@Part arquivo: MultipartBody.Part): Response<UploadResponse>

    @GET("api/stories/{id}/visualizacoes")
    suspend fun buscarVisualizacoesStory(@Path("id") id: String, @Query("deviceId") deviceId: String?): Response<List<StoryViewer>>

    @POST("api/stories/{id}/denunciar")
    suspend fun denunciarStory(@Path("id") id: String, @Body denunciaRequest: DenunciaRequest): Response<DenunciaResponse>

    @POST("api/usuarios/{deviceId}/denunciar")
    suspend fun denunciarUsuario(@Path("deviceId") deviceId: String, @Body denunciaRequest: DenunciaRequest): Response<DenunciaUsuarioResponse>

    @POST("api/bloqueios")
    suspend fun bloquearUsuario(@Body bloqueioRequest: BloqueioRequest): Response<BloqueioResponse>

    /**
     * The blocked id goes in the path and the caller's deviceId in the query string, e.g.
     * api/bloqueios/xyz?deviceId=abc.
     */
    @DELETE("api/bloqueios/{bloqueadoId}")
    suspend fun desbloquearUsuario(@Path("bloqueadoId") bloqueadoId: String, @Query("deviceId") deviceId: String?): Response<BloqueioResponse>

    /**
     * Here deviceId is a path segment, so it cannot be null.
     */
    @GET("api/bloqueios/{deviceId}")
    suspend fun listarBloqueados(@Path("deviceId") deviceId: String): Response<List<UsuarioBloqueado>>
}
