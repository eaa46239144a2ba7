/*
 * Runnable that calls onPublish on the handler's b field, passing the handler's a and the
 * message's h() and g().
 */
package com.vivo.push.d;

final class y
    implements Runnable
{

    final x_2 b;
    final com.vivo.push.b.r_2 a;

    y(x_2 handler, com.vivo.push.b.r_2 message)
    {
        b = handler;
        a = message;
    }

    @Override
    public final void run()
    {
        b.b.onPublish(b.a, a.h(), a.g());
    }
}
