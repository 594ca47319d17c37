/*
 * Declares an HTTP interface whose methods each map one football sports endpoint to a request and
 * return an unexecuted Call that yields the raw response body as a String. Every path has an
 * {api_version} segment, which is filled from the apiVer argument. Follow, unfollow and the match
 * list send a Gson JsonObject as the request body. The lookups pass their inputs as query
 * parameters taken from a map.
 */
package com.ss.android.application.app.football.service

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Path
import com.bytedance.retrofit2.http.QueryMap
import com.google.gson.JsonObject

interface IFootballApiServiceForTTNet {

  /**
   * Competition follow and unfollow are separate POST endpoints with the same argument shape, so a
   * caller picks the action by picking the method.
   */
  @POST("/api/{api_version}/sports/football/competition/follow")
  fun postCompetitionFollow(
      @Path("api_version") apiVer: Int,
      @Body json: JsonObject
  ): Call<String>

  @POST("/api/{api_version}/sports/football/competition/unfollow")
  fun postCompetitionUnFollow(
      @Path("api_version") apiVer: Int,
      @Body json: JsonObject
  ): Call<String>

  @GET("api/{api_version}/sports/football/match/detail")
  fun getMatchDetailInfo(
      @Path("api_version") apiVer: Int,
      @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
  ): Call<String>

  @GET("/api/{api_version}/sports/football/candidate_list")
  fun getCandidateList(
      @Path("api_version") apiVer: Int,
      @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
  ): Call<String>

  @POST("/api/{api_version}/sports/football/match/follow")
  fun subscribeFootballMatch(
      @Path("api_version") apiVer: Int,
      @Body json: JsonObject
  ): Call<String>

  @POST("/api/{api_version}/sports/football/match/unfollow")
  fun unSubscribeFootballMatch(
      @Path("api_version") apiVer: Int,
      @Body json: JsonObject
  ): Call<String>

  /**
   * This call carries data in two places: the map's entries go into the URL query and the
   * JsonObject becomes the POST body.
   */
  @POST("api/{api_version}/sports/football/matches")
  fun getFootballMatchList(
      @Path("api_version") apiVer: Int,
      @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
      @Body json: JsonObject
  ): Call<String>

  @GET("/api/{api_version}/sports/football/league/info")
  fun getFootballLeagueInfo(
      @Path("api_version") apiVer: Int,
      @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
  ): Call<String>

  @GET("/api/{api_version}/sports/football/team/info")
  fun getFootballTeamInfo(
      @Path("api_version") apiVer: Int,
      @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
  ): Call<String>

  @GET("/api/{api_version}/sports/football/league/ranks")
  fun getLeagueRanks(
      @Path("api_version") apiVer: Int,
      @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
  ): Call<String>

  @GET("/api/{api_version}/sports/football/team/ranks")
  fun getTeamRanks(
      @Path("api_version") apiVer: Int,
      @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
  ): Call<String>
}
