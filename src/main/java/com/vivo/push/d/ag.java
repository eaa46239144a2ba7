/*
 * Two factories that pick a class by the int returned by command.b() and construct it with the
 * command; an unlisted code yields null.
 */
package com.vivo.push.d;

public final class ag
{

    /**
     * Codes 0 and 2000 to 2015, except 2006 and 2007, all map to ah. For example, code 12 gives
     * f_2 here but null from b.
     */
    public static com.vivo.push.l_2 a(com.vivo.push.o_2 command)
    {
        switch (command.b())
        {
        default:
            return null;

        case 1: // '\001'
            return new aa(command);

        case 2: // '\002'
            return new h_2(command);

        case 3: // '\003'
            return new p_2(command);

        case 4: // '\004'
            return new r_2(command);

        case 5: // '\005'
            return new u_2(command);

        case 6: // '\006'
            return new x_2(command);

        case 7: // '\007'
            return new n_2(command);

        case 8: // '\b'
            // The unqualified l_2 resolves to the class in this package, not to the fully
            // qualified return type.
            return new l_2(command);

        case 9: // '\t'
            return new g_2(command);

        case 10: // '\n'
            return new d_2(command);

        case 11: // '\013'
            return new ad(command);

        case 12: // '\f'
            return new f_2(command);

        case 2006:
            return new a_2(command);

        case 0: // '\0'
        case 2000:
        case 2001:
        case 2002:
        case 2003:
        case 2004:
        case 2005:
        case 2008:
        case 2009:
        case 2010:
        case 2011:
        case 2012:
        case 2013:
        case 2014:
        case 2015:
            return new ah(command);

        case 2007:
            return new ai(command);

        case 20: // '\024'
            return new af(command);

        case 100:
            return new b_2(command);

        case 101:
            return new c_2(command);
        }
    }

    /**
     * Covers codes 1 to 11, 20 and 2016. Code 2016 is handled only here, while 0, 12, 100, 101 and
     * 2000 to 2015 return null.
     */
    public static z b(com.vivo.push.o_2 command)
    {
        switch (command.b())
        {
        default:
            return null;

        case 2: // '\002'
            return new h_2(command);

        case 3: // '\003'
            return new p_2(command);

        case 4: // '\004'
            return new r_2(command);

        case 5: // '\005'
            return new u_2(command);

        case 6: // '\006'
            return new x_2(command);

        case 7: // '\007'
            return new n_2(command);

        case 8: // '\b'
            return new l_2(command);

        case 9: // '\t'
            return new g_2(command);

        case 10: // '\n'
            return new d_2(command);

        case 11: // '\013'
            return new ad(command);

        case 20: // '\024'
            return new af(command);

        case 1: // '\001'
            return new aa(command);

        case 2016:
            return new k_2(command);
        }
    }
}
