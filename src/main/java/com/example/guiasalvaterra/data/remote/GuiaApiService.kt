/*
 * Retrofit GETs of the guide's static JSON files, relative to the client's base URL. They fetch a
 * version file, four category lists decoded as List<ConteudoRemoto>, and the history as one
 * HistoriaRemoto. Response returns HTTP error statuses to the caller instead of throwing.
 */
package com.example.guiasalvaterra.data.remote

import retrofit2.Response
import retrofit2.http.GET

interface GuiaApiService {
    @GET("versao.json")
    suspend fun buscarVersao(): Response<VersaoResponse>

    @GET("conteudo/praias.json")
    suspend fun buscarPraias(): Response<List<ConteudoRemoto>>

    @GET("conteudo/hospedagem.json")
    suspend fun buscarHospedagem(): Response<List<ConteudoRemoto>>

    @GET("conteudo/turismo.json")
    suspend fun buscarTurismo(): Response<List<ConteudoRemoto>>

    @GET("conteudo/saude.json")
    suspend fun buscarSaude(): Response<List<ConteudoRemoto>>

    @GET("conteudo/historia.json")
    suspend fun buscarHistoria(): Response<HistoriaRemoto>
}
