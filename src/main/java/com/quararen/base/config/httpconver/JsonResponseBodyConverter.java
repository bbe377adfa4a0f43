/*
 * Retrofit converter that turns a response body into the declared type along one of three paths,
 * chosen by the type's name and the method's annotations. A type whose name contains
 * HttpResPonseBeen is parsed whole. A method marked NoEncryption has its body parsed as an
 * HttpResPonseBeen wrapping the declared type, and only its data is returned. Any other body is an
 * HttpResPonseMsg envelope whose data string is decrypted and then parsed into the declared type.
 * In every path an unsuccessful envelope is thrown as a RenovaceException carrying its code and
 * message.
 */
package com.quararen.base.config.httpconver;

import android.util.Log;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.base.been.HttpResPonseBeen;
import com.quararen.base.been.HttpResPonseMsg;
import com.quararen.base.service.NoEncryption;
import com.quararen.renovace2.RenovaceException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * @ClassName JsonResponseBodyConverter.java
 */
@NBSInstrumented
public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T>{
    private Gson gson;
    private Type type;
    private Annotation[] annotations;

    public JsonResponseBodyConverter(Gson gson, Type type, Annotation[] annotations){
        this.gson = gson;
        this.type = type;
        this.annotations = annotations;
    }
    @Override
    public T convert(ResponseBody body)
            throws IOException {
        // The body can be read only once, so the whole text is taken here and the finally block
        // closes the body even when parsing throws.
        String response = body.string();
        try {
            HttpResPonseMsg resPonseBen;
            HttpResPonseBeen response2Bean;
            Boolean noEncryption = false;
            // Scans every annotation on the method; a single NoEncryption is enough to skip
            // decryption.
            for(Annotation anno : annotations){
                if(anno.annotationType() == NoEncryption.class){
                    noEncryption = true;
                }
            }
            // Matches on the type's string form, so a generic such as HttpResPonseBeen<User>
            // matches too. This test wins over NoEncryption.
            if(type.toString().contains("HttpResPonseBeen")){
                response2Bean = (HttpResPonseBeen) (!(gson instanceof Gson) ? gson.fromJson(response, type)
                        : NBSGsonInstrumentation.fromJson(gson, response, type));
                if(!response2Bean.isSuccess()){
                    throw new RenovaceException(response2Bean.getCode(), response2Bean.getMsg());
                }
                return (T)response2Bean;
            }else if(noEncryption){
                // Builds HttpResPonseBeen<type>, so that data is parsed as the declared type: a
                // declared User becomes HttpResPonseBeen<User>.
                Type resToClass = new ParameterizedTypeImpl(new Type[]{type}, HttpResPonseBeen.class, HttpResPonseBeen.class);
                response2Bean = (HttpResPonseBeen) (!(gson instanceof Gson) ? gson.fromJson(response, resToClass)
                        : NBSGsonInstrumentation.fromJson(gson, response, resToClass));
                if(!response2Bean.isSuccess()){
                    throw new RenovaceException(response2Bean.getCode(), response2Bean.getMsg());
                }
                // The caller gets only the unwrapped data, not the envelope.
                return (T)response2Bean.getData();
            }else{
                Log.d("Renovace", "response " + response);
                resPonseBen = (HttpResPonseMsg) (!(gson instanceof Gson) ? gson.fromJson(response, HttpResPonseMsg.class)
                        : NBSGsonInstrumentation.fromJson(gson, response, HttpResPonseMsg.class));
                if(resPonseBen.isSuccess()){
                    // The envelope's data is an encrypted string. It is decrypted first, and the
                    // plain JSON is then parsed as the declared type.
                    String decryption = EncryptUtil.decrypt(resPonseBen.getData());
                    Log.d("Renovace", decryption);
                    return (T) (!(gson instanceof Gson) ? gson.fromJson(decryption, type)
                            : NBSGsonInstrumentation.fromJson(gson, decryption, type));
                }else{
                    throw new RenovaceException(resPonseBen.getCode(), resPonseBen.getMsg());
                }
            }
        } finally {
            body.close();
        }
    }
}
