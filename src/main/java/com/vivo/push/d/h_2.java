/*
 * Subclass of z that splits the two key lists of a t_2 message into aliases and tags by prefix,
 * then passes each non-empty group, with the message's code and request id, to e_2.a() and to a
 * task queued through m_2.b.
 */
package com.vivo.push.d;

import java.util.ArrayList;
import java.util.List;

final class h_2 extends z
{
    h_2(com.vivo.push.o_2 command)
    {
        super(command);
    }

    @Override
    protected final void a(com.vivo.push.o_2 command)
    {
        // The cast throws ClassCastException if a command of another type is routed here.
        com.vivo.push.b.t_2 message = (com.vivo.push.b.t_2)command;
        List<String> primaryKeys = message.d();
        List<String> secondaryKeys = message.e();
        List<String> primaryTags = new ArrayList<String>();
        List<String> primaryAliases = new ArrayList<String>();
        List<String> secondaryTags = new ArrayList<String>();
        List<String> secondaryAliases = new ArrayList<String>();
        int code = message.h();
        String requestId = message.g();
        if (primaryKeys != null)
        {
            for (String key : primaryKeys)
            {
                // "ali/" is tested first, and a key with neither prefix is dropped.
                if (key.startsWith("ali/"))
                {
                    primaryAliases.add(key.replace("ali/", ""));
                } else
                if (key.startsWith("tag/"))
                {
                    primaryTags.add(key.replace("tag/", ""));
                }
            }
        }
        if (secondaryKeys != null)
        {
            for (String key : secondaryKeys)
            {
                if (key.startsWith("ali/"))
                {
                    secondaryAliases.add(key.replace("ali/", ""));
                } else
                if (key.startsWith("tag/"))
                {
                    secondaryTags.add(key.replace("tag/", ""));
                }
            }
        }
        // Example: primary keys ["ali/bob", "tag/news"] and secondary keys ["tag/x"] give
        // primaryAliases [bob], primaryTags [news] and secondaryTags [x]. Both blocks then run.
        if (primaryTags.size() > 0 || secondaryTags.size() > 0)
        {
            if (primaryTags.size() > 0)
            {
                com.vivo.push.e_2.a().b(primaryTags);
            }
            // When any secondary tag exists, 10000 is passed here instead of the message's code.
            com.vivo.push.e_2.a().a(message.g(), secondaryTags.size() > 0 ? 10000 : code);
            com.vivo.push.m_2.b(new i_2(this, code, primaryTags, secondaryTags, requestId));
        }
        if (primaryAliases.size() > 0 || secondaryAliases.size() > 0)
        {
            if (primaryAliases.size() > 0)
            {
                com.vivo.push.e_2.a().c(primaryAliases);
            }
            // The alias block always passes the message's code, unlike the tag block above.
            com.vivo.push.e_2.a().a(message.g(), code);
            com.vivo.push.m_2.b(new j_2(this, code, primaryAliases, secondaryAliases, requestId));
        }
    }
}
