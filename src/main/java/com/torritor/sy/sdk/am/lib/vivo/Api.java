/*
 * Declares the Retrofit endpoints VivoPlugin calls to verify a login token and to fetch a payment
 * signature, each reply wrapped in SyResp; create() builds the proxy against ReqServer.SY_SERVER.
 */
package com.torritor.sy.sdk.am.lib.vivo;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    static Api create(){
        return SyGlobalUtils.syUtil().create(ReqServer.SY_SERVER, Api.class);
    }
    @POST(VivoPlugin.VIVO_CHECK)
    Call<SyResp<VivoLoginResp>> loginAuth(@Body VivoLoginReq loginReq);


    @POST(VivoPlugin.VIVO_PAY)
    Call<SyResp<VivoPayResp>> payCheck(@Body VivoPayReq payReq);

}
