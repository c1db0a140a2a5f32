package com.example.guiasalvaterra.data.remote;

import com.example.guiasalvaterra.data.local.ComentarioEntity;
import com.example.guiasalvaterra.data.local.PostEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.as;
import unnamed.q01;

/**
 * Paths resolve against ServerConfig.BASE_URL. Path values are URL-encoded by Retrofit.
 */
public interface SocialApiService {
    @GET("api/anuncios")
    Object buscarAnuncios(as<? super Response<List<AnuncioVideo>>> $completion);

    @POST("api/anuncios/{id}/clique")
    Object registrarCliqueAnuncio(@Path("id") String id, as<? super Response<Void>> $completion);

    @POST("api/anuncios/{id}/visualizacao")
    Object registrarVisualizacaoAnuncio(@Path("id") String id, as<? super Response<Void>> $completion);

    @POST("api/auth/identificar")
    Object identificar(@Body IdentificarRequest identificarRequest, as<? super Response<Void>> $completion);

    @POST("api/heartbeat")
    Object heartbeat(@Body HeartbeatRequest heartbeatRequest, as<? super Response<Void>> $completion);

    @GET("api/usuarios/{deviceId}/perfil")
    Object buscarPerfil(@Path("deviceId") String deviceId, as<? super Response<PerfilUsuarioResponse>> $completion);

    @POST("api/usuarios/{deviceId}/excluir")
    Object excluirConta(@Path("deviceId") String deviceId, @Body ExcluirContaRequest excluirContaRequest, as<? super Response<Void>> $completion);

    @GET("api/status")
    Object statusServidor(as<? super Response<Map<String, String>>> $completion);

    @GET("api/posts")
    Object buscarPosts(@Query("deviceId") String deviceId, as<? super Response<List<PostEntity>>> $completion);

    /**
     * desde is sent as a plain number. Its unit must match what the server compares against.
     */
    @GET("api/posts/novos")
    Object buscarPostsNovos(@Query("desde") long desde, @Query("deviceId") String deviceId, as<? super Response<List<PostEntity>>> $completion);

    @GET("api/posts/buscar")
    Object buscarPostsPorHashtag(@Query("hashtag") String hashtag, @Query("deviceId") String deviceId, as<? super Response<List<PostEntity>>> $completion);

    @POST("api/posts")
    Object criarPost(@Body PostEntity postEntity, as<? super Response<PostEntity>> $completion);

    @PUT("api/posts/{id}")
    Object editarPost(@Path("id") String id, @Body EditarPostRequest editarPostRequest, as<? super Response<PostEntity>> $completion);

    /**
     * Ownership is proven by sending deviceId and segredo as query parameters. Comment and story
     * deletes follow the same rule.
     */
    @DELETE("api/posts/{id}")
    Object deletarPost(@Path("id") String id, @Query("deviceId") String deviceId, @Query("segredo") String segredo, as<? super Response<Void>> $completion);

    /**
     * Each upload takes one unnamed part, so the part name and headers must be set when arquivo is
     * built.
     */
    @Multipart
    @POST("api/upload/imagem")
    Object uploadImagem(@Part q01 arquivo, as<? super Response<UploadResponse>> $completion);

    @Multipart
    @POST("api/upload/audio")
    Object uploadAudio(@Part q01 arquivo, as<? super Response<UploadResponse>> $completion);

    /**
     * deviceId goes in the query string, beside the multipart body.
     */
    @Multipart
    @POST("api/upload/perfil")
    Object uploadFotoPerfil(@Query("deviceId") String deviceId, @Part q01 arquivo, as<? super Response<UploadResponse>> $completion);

    @GET("api/posts/{id}/comentarios")
    Object buscarComentarios(@Path("id") String id, @Query("deviceId") String deviceId, as<? super Response<List<ComentarioEntity>>> $completion);

    /**
     * Returns no body, unlike editarComentario, so the created comment has to be rebuilt or
     * fetched again.
     */
    @POST("api/posts/{id}/comentarios")
    Object criarComentario(@Path("id") String id, @Body ComentarioEntity comentarioEntity, as<? super Response<Void>> $completion);

    @PUT("api/comentarios/{id}")
    Object editarComentario(@Path("id") String id, @Body EditarComentarioRequest editarComentarioRequest, as<? super Response<ComentarioEntity>> $completion);

    @DELETE("api/comentarios/{id}")
    Object deletarComentario(@Path("id") String id, @Query("deviceId") String deviceId, @Query("segredo") String segredo, as<? super Response<Void>> $completion);

    @POST("api/posts/{id}/denunciar")
    Object denunciarPost(@Path("id") String id, @Body DenunciaRequest denunciaRequest, as<? super Response<DenunciaResponse>> $completion);

    @POST("api/comentarios/{id}/denunciar")
    Object denunciarComentario(@Path("id") String id, @Body DenunciaRequest denunciaRequest, as<? super Response<DenunciaResponse>> $completion);

    /**
     * Toggle: sending the same request twice undoes the first. The reply carries the updated post.
     */
    @POST("api/posts/{id}/toggle-curtida")
    Object toggleCurtida(@Path("id") String id, @Body CurtidaRequest curtidaRequest, as<? super Response<PostEntity>> $completion);

    @GET("api/posts/{id}/curtidas/{deviceId}")
    Object buscarCurtida(@Path("id") String id, @Path("deviceId") String deviceId, as<? super Response<CurtidaResponse>> $completion);

    /**
     * Also a toggle, replying with the comment's new like state.
     */
    @POST("api/comentarios/{id}/toggle-curtida")
    Object toggleCurtidaComentario(@Path("id") String id, @Body CurtidaRequest curtidaRequest, as<? super Response<CurtidaComentarioResponse>> $completion);

    @GET("api/stories")
    Object buscarStories(@Query("deviceId") String deviceId, as<? super Response<List<StoryGroup>>> $completion);

    @POST("api/stories/{id}/visualizar")
    Object visualizarStory(@Path("id") String id, @Body VisualizarStoryRequest visualizarStoryRequest, as<? super Response<VisualizarStoryResponse>> $completion);

    @POST("api/stories")
    Object criarStoryRemoto(@Body CriarStoryRequest criarStoryRequest, as<? super Response<Story>> $completion);

    @DELETE("api/stories/{id}")
    Object deletarStoryRemoto(@Path("id") String id, @Query("deviceId") String deviceId, @Query("segredo") String segredo, as<? super Response<Void>> $completion);

    @Multipart
    @POST("api/upload/story-imagem")
    Object uploadStoryImagem(@Part q01 arquivo, as<? super Response<UploadResponse>> $completion);

    @Multipart
    @POST("api/upload/story-video")
    Object uploadStoryVideo(@Part q01 arquivo, as<? super Response<UploadResponse>> $completion);

    @GET("api/stories/{id}/visualizacoes")
    Object buscarVisualizacoesStory(@Path("id") String id, @Query("deviceId") String deviceId, as<? super Response<List<StoryViewer>>> $completion);

    @POST("api/stories/{id}/denunciar")
    Object denunciarStory(@Path("id") String id, @Body DenunciaRequest denunciaRequest, as<? super Response<DenunciaResponse>> $completion);

    @POST("api/usuarios/{deviceId}/denunciar")
    Object denunciarUsuario(@Path("deviceId") String deviceId, @Body DenunciaRequest denunciaRequest, as<? super Response<DenunciaUsuarioResponse>> $completion);

    @POST("api/bloqueios")
    Object bloquearUsuario(@Body BloqueioRequest bloqueioRequest, as<? super Response<BloqueioResponse>> $completion);

    /**
     * The path segment here is the blocked user, while the same path under GET means the device
     * whose list is read.
     */
    @DELETE("api/bloqueios/{bloqueadoId}")
    Object desbloquearUsuario(@Path("bloqueadoId") String bloqueadoId, @Query("deviceId") String deviceId, as<? super Response<BloqueioResponse>> $completion);

    @GET("api/bloqueios/{deviceId}")
    Object listarBloqueados(@Path("deviceId") String deviceId, as<? super Response<List<UsuarioBloqueado>>> $completion);
}
