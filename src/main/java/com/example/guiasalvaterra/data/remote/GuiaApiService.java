package com.example.guiasalvaterra.data.remote;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

import unnamed.as;

/**
 * Paths resolve against RetrofitClient's base URL, not the social server's. História returns a
 * single object, while the other categories return lists.
 */
public interface GuiaApiService {
    @GET("versao.json")
    Object buscarVersao(as<? super Response<VersaoResponse>> $completion);

    @GET("conteudo/praias.json")
    Object buscarPraias(as<? super Response<List<ConteudoRemoto>>> $completion);

    @GET("conteudo/hospedagem.json")
    Object buscarHospedagem(as<? super Response<List<ConteudoRemoto>>> $completion);

    @GET("conteudo/turismo.json")
    Object buscarTurismo(as<? super Response<List<ConteudoRemoto>>> $completion);

    @GET("conteudo/saude.json")
    Object buscarSaude(as<? super Response<List<ConteudoRemoto>>> $completion);

    @GET("conteudo/historia.json")
    Object buscarHistoria(as<? super Response<HistoriaRemoto>> $completion);
}
