package com.netflix.cl.model;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.e.d.TimeoutError;
import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Error extends Data
{

	private static int counterA;
	private static int counterB = 1;
	private static char[] key = {};
	private static char radix = '\u0003';

	private String code;
	private Error cause;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	private JSONObject data;

	public Error(String code, Error cause, JSONObject data)
	{
		this.code = code;
		this.cause = cause;
		this.data = data;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException
	{
		JSONObject result = super.toJSONObject();
		ExtCLUtils.addStringToJson(result, "code", code);
		ExtCLUtils.addObjectToJson(result, "cause", cause);
		JSONObject addition = new JSONObject();
		if (data != null)
		{
			int step = counterA + 69;
			counterB = step % 128;
			int parity = step % 2;
			byte seed = (byte) (18 - (KeyEvent.getMaxKeyCode() >> 16));
			addition.put(decode(seed, "", Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 3).intern(), data);
		}

		for(Map.Entry<String, Object> entry : additionalProperties.entrySet())
		{
			int step = counterA + 79;
			counterB = step % 128;
			int parity = step % 2;
			ExtCLUtils.addObjectToJson(addition, entry.getKey(), entry.getValue());
			int nextStep = counterB + 107;
			counterA = nextStep % 128;
			int nextParity = nextStep % 2;
		}

		result.put(decode((byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 106), "", 5 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), addition.toString());
		return result;
	}

	// Decodes an obfuscated string: pairwise table substitution, then XOR with a fixed mask
	private static String decode(byte seed, String input, int len)
	{
		char[] chars = input != null ? input.toCharArray() : null;
		String decoded;
		synchronized (TimeoutError.Request$ResourceLocationType)
		{
			char[] table = key;
			char size = radix;
			char[] out = new char[len];
			int pairLen;
			if (len % 2 != 0)
			{
				pairLen = len - 1;
				out[pairLen] = (char) (chars[pairLen] - seed);
			}
			else
			{
				pairLen = len;
			}
			int index = 0;
			if (pairLen > 1)
			{
				TimeoutError.NetworkError = 0;
				while (TimeoutError.NetworkError < pairLen)
				{
					TimeoutError.valueOf = chars[TimeoutError.NetworkError];
					TimeoutError.values = chars[TimeoutError.NetworkError + 1];

					if (TimeoutError.valueOf == TimeoutError.values)
					{
						out[TimeoutError.NetworkError] = (char) (TimeoutError.valueOf - seed);
						out[TimeoutError.NetworkError + 1] = (char) (TimeoutError.values - seed);
					}
					else
					{
						TimeoutError.AuthFailureError = TimeoutError.valueOf / size;
						TimeoutError.ParseError = TimeoutError.valueOf % size;
						TimeoutError.JSONException = TimeoutError.values / size;
						TimeoutError.ServerError = TimeoutError.values % size;

						if (TimeoutError.ParseError == TimeoutError.ServerError)
						{
							TimeoutError.AuthFailureError = (TimeoutError.AuthFailureError + size - 1) % size;
							TimeoutError.JSONException = (TimeoutError.JSONException + size - 1) % size;
							int first = TimeoutError.AuthFailureError * size + TimeoutError.ParseError;
							int second = TimeoutError.JSONException * size + TimeoutError.ServerError;
							out[TimeoutError.NetworkError] = table[first];
							out[TimeoutError.NetworkError + 1] = table[second];
						}
						else if (TimeoutError.AuthFailureError == TimeoutError.JSONException)
						{
							TimeoutError.ParseError = (TimeoutError.ParseError + size - 1) % size;
							TimeoutError.ServerError = (TimeoutError.ServerError + size - 1) % size;
							int first = TimeoutError.AuthFailureError * size + TimeoutError.ParseError;
							int second = TimeoutError.JSONException * size + TimeoutError.ServerError;
							out[TimeoutError.NetworkError] = table[first];
							out[TimeoutError.NetworkError + 1] = table[second];
						}
						else
						{
							int first = TimeoutError.AuthFailureError * size + TimeoutError.ServerError;
							int second = TimeoutError.JSONException * size + TimeoutError.ParseError;
							out[TimeoutError.NetworkError] = table[first];
							out[TimeoutError.NetworkError + 1] = table[second];
						}
					}

					TimeoutError.NetworkError += 2;
				}
			}

			for (; index < len; index++)
			{
				out[index] ^= 13722;
			}
			decoded = new String(out);
		}
		return decoded;
	}
}
