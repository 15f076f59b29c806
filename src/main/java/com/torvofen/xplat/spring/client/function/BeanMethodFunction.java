/*
 * Lets Aviator scripts call methods on Spring beans. The first script argument names a bean, the
 * second names a method, and any further arguments are passed to that method. Every overload
 * follows the same path. It unwraps each AviatorObject against the script environment and looks
 * the bean up through SpringContextUtil. It then gets a ReflectASM MethodAccess for the bean's
 * runtime class from MethodUtil, invokes the named method, and wraps the Java result back into an
 * AviatorObject. Fixed overloads cover two to twenty script arguments, a varargs overload takes
 * anything beyond twenty, and the class keeps no fields of its own.
 */
package com.torvofen.xplat.spring.client.function;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.google.common.collect.ObjectArrays;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorObject;
import com.torvofen.xplat.spring.client.util.MethodUtil;
import com.torvofen.xplat.spring.client.util.SpringContextUtil;

import java.util.Map;

/**
 * Aviator chooses among the call overloads by how many arguments the script passes. Counts of zero
 * and one are not overridden here, so those calls go to the AbstractFunction defaults and never
 * reach a bean lookup.
 */
public class BeanMethodFunction extends AbstractFunction {
  /**
   * The returned name is the identifier scripts write, as in execute('userService', 'count'), so
   * changing it breaks every script that uses the function.
   */
  @Override
  public String getName() {
    return "execute";
  }

  /**
   * Two-argument form, for a method with no parameters. No extra values follow, so ReflectASM
   * receives an empty argument array and resolves the method by name with an argument count of
   * zero.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2) {
    // Any failure from unwrapping, from the lookup or from the invoked method leaves through this
    // catch as the same Throwable, so callers see the original exception type.
    try {
      // toString() is applied to whatever the first argument evaluates to, so a string literal, a
      // variable holding a name or even a number is accepted as the bean name. A null value throws
      // NullPointerException here, before any lookup.
      String beanName = arg1.getValue(env).toString();
      // The method name is taken the same way. Overloads of the bean's method are told apart only
      // by how many arguments follow, never by their types.
      String method = arg2.getValue(env).toString();

      // The bean is fetched anew on every call, and nothing in this class holds it between script
      // evaluations. If the lookup yields null, the getClass call on the next line throws
      // NullPointerException.
      Object instance = SpringContextUtil.getBean(beanName);
      // The MethodAccess is built for the runtime class of the bean object, not for any interface
      // it was declared with, and ReflectASM only reaches non-private methods.
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      // ReflectASM gives back the method's return value, which is null for a void method, and that
      // is what gets wrapped next.
      Object ret = methodAccess.invoke(instance, method);

      // wrapReturn turns the plain Java value back into an AviatorObject so the script can keep
      // using the result in expressions.
      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Three-argument form, for a one-parameter method. Example: execute('userService', 'findById',
   * 42) fetches userService and calls its one-parameter findById with 42 as a Long, since Aviator
   * integer literals evaluate to Long and nothing in this class converts them.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      // Values after the method name are unwrapped with getValue only, without toString, so they
      // reach the method as the Java objects the script produced.
      Object o3 = arg3.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      // o3 has static type Object, so Java wraps it in a one-element array for the varargs call. A
      // null o3 therefore becomes {null}, still one argument, and a one-parameter method is looked
      // up.
      Object ret = methodAccess.invoke(instance, method, o3);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Four-argument form, for a two-parameter method. It has no try/catch, which changes nothing
   * about what escapes, since the catch blocks elsewhere only rethrow.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4) {
    String beanName = arg1.getValue(env).toString();
    String method = arg2.getValue(env).toString();
    // All values are unwrapped before the bean is looked up, so a failure while unwrapping happens
    // before SpringContextUtil is ever called.
    Object o3 = arg3.getValue(env);
    Object o4 = arg4.getValue(env);

    Object instance = SpringContextUtil.getBean(beanName);
    MethodAccess methodAccess = MethodUtil.get(instance.getClass());

    // Script order is kept: o3 becomes the first method parameter and o4 the second.
    Object ret = methodAccess.invoke(instance, method, o3, o4);

    return FunctionUtils.wrapReturn(ret);
  }

  /**
   * Five-argument form. The invoked method always has two fewer parameters than the script passes
   * arguments, here three.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5) {
    String beanName = arg1.getValue(env).toString();
    String method = arg2.getValue(env).toString();
    Object o3 = arg3.getValue(env);
    Object o4 = arg4.getValue(env);
    Object o5 = arg5.getValue(env);

    Object instance = SpringContextUtil.getBean(beanName);
    MethodAccess methodAccess = MethodUtil.get(instance.getClass());

    // For example, execute('b', 'm', 1, 2, 3) arrives here and calls a three-parameter m with the
    // Long values 1, 2 and 3.
    Object ret = methodAccess.invoke(instance, method, o3, o4, o5);

    return FunctionUtils.wrapReturn(ret);
  }

  /**
   * Six-argument form, for a four-parameter method, again without a try/catch.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6) {
    String beanName = arg1.getValue(env).toString();
    String method = arg2.getValue(env).toString();
    Object o3 = arg3.getValue(env);
    Object o4 = arg4.getValue(env);
    Object o5 = arg5.getValue(env);
    Object o6 = arg6.getValue(env);

    Object instance = SpringContextUtil.getBean(beanName);
    MethodAccess methodAccess = MethodUtil.get(instance.getClass());

    // If the bean has no non-private method m taking exactly four parameters, ReflectASM's
    // name-and-count lookup fails and its exception propagates to the script.
    Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6);

    return FunctionUtils.wrapReturn(ret);
  }

  /**
   * Seven-argument form, for five parameters. From here to the end of the class, every overload
   * wraps its body in the rethrowing try/catch.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      // Five values follow the method name in script order, so the target must take exactly five
      // parameters.
      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Eight-argument form, for six parameters, with the same unwrap, look up, invoke and wrap path.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Nine-argument form, for seven parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Ten-argument form, for eight parameters. For example, execute('b', 'm', a, b, c, d, e, f, g,
   * h) lands here.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Eleven-argument form, for nine parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Twelve-argument form, for ten parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Thirteen-argument form, for eleven parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Fourteen-argument form, for twelve parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);
      Object o14 = arg14.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13, o14);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Fifteen-argument form, for thirteen parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);
      Object o14 = arg14.getValue(env);
      Object o15 = arg15.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13, o14, o15);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Sixteen-argument form, for fourteen parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15, AviatorObject arg16) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);
      Object o14 = arg14.getValue(env);
      Object o15 = arg15.getValue(env);
      Object o16 = arg16.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13, o14, o15, o16);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Seventeen-argument form, for fifteen parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15, AviatorObject arg16, AviatorObject arg17) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);
      Object o14 = arg14.getValue(env);
      Object o15 = arg15.getValue(env);
      Object o16 = arg16.getValue(env);
      Object o17 = arg17.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13, o14, o15, o16, o17);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Eighteen-argument form, for sixteen parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15, AviatorObject arg16, AviatorObject arg17, AviatorObject arg18) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);
      Object o14 = arg14.getValue(env);
      Object o15 = arg15.getValue(env);
      Object o16 = arg16.getValue(env);
      Object o17 = arg17.getValue(env);
      Object o18 = arg18.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13, o14, o15, o16, o17, o18);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Nineteen-argument form, for seventeen parameters.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15, AviatorObject arg16, AviatorObject arg17, AviatorObject arg18, AviatorObject arg19) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);
      Object o14 = arg14.getValue(env);
      Object o15 = arg15.getValue(env);
      Object o16 = arg16.getValue(env);
      Object o17 = arg17.getValue(env);
      Object o18 = arg18.getValue(env);
      Object o19 = arg19.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13, o14, o15, o16, o17, o18, o19);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Twenty-argument form, the last fixed overload, for eighteen parameters. One more script
   * argument moves the call to the varargs overload below.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15, AviatorObject arg16, AviatorObject arg17, AviatorObject arg18, AviatorObject arg19, AviatorObject arg20) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);
      Object o14 = arg14.getValue(env);
      Object o15 = arg15.getValue(env);
      Object o16 = arg16.getValue(env);
      Object o17 = arg17.getValue(env);
      Object o18 = arg18.getValue(env);
      Object o19 = arg19.getValue(env);
      Object o20 = arg20.getValue(env);

      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      Object ret = methodAccess.invoke(instance, method, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13, o14, o15, o16, o17, o18, o19, o20);

      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Overload for twenty-one or more script arguments. arg1 to arg20 arrive as fixed parameters and
   * every further argument arrives in varParams, in script order.
   */
  @Override
  public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2, AviatorObject arg3, AviatorObject arg4, AviatorObject arg5, AviatorObject arg6, AviatorObject arg7, AviatorObject arg8, AviatorObject arg9, AviatorObject arg10, AviatorObject arg11, AviatorObject arg12, AviatorObject arg13, AviatorObject arg14, AviatorObject arg15, AviatorObject arg16, AviatorObject arg17, AviatorObject arg18, AviatorObject arg19, AviatorObject arg20, AviatorObject... varParams) {
    try {
      String beanName = arg1.getValue(env).toString();
      String method = arg2.getValue(env).toString();
      Object o3 = arg3.getValue(env);
      Object o4 = arg4.getValue(env);
      Object o5 = arg5.getValue(env);
      Object o6 = arg6.getValue(env);
      Object o7 = arg7.getValue(env);
      Object o8 = arg8.getValue(env);
      Object o9 = arg9.getValue(env);
      Object o10 = arg10.getValue(env);
      Object o11 = arg11.getValue(env);
      Object o12 = arg12.getValue(env);
      Object o13 = arg13.getValue(env);
      Object o14 = arg14.getValue(env);
      Object o15 = arg15.getValue(env);
      Object o16 = arg16.getValue(env);
      Object o17 = arg17.getValue(env);
      Object o18 = arg18.getValue(env);
      Object o19 = arg19.getValue(env);
      Object o20 = arg20.getValue(env);

      // unwrap the remaining arguments like the fixed ones
      Object[] varValues = new Object[varParams.length];
      // An empty varParams leaves varValues at length zero, and the concat below then just copies
      // the eighteen fixed values.
      for (int i = 0; i < varParams.length; i++) {
        varValues[i] = varParams[i].getValue(env);
      }

      // The lookup happens only after every argument, fixed and variable, has been unwrapped.
      Object instance = SpringContextUtil.getBean(beanName);
      MethodAccess methodAccess = MethodUtil.get(instance.getClass());

      // ObjectArrays.concat builds a new array of 18 plus varValues.length elements, with the
      // fixed values first. For example, 23 script arguments give a varParams of length 3 and a
      // params array of 21 elements.
      Object[] params = ObjectArrays.concat(new Object[]{o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13, o14, o15, o16, o17, o18, o19, o20}, varValues, Object.class);
      // params has static type Object[], so Java passes it as the varargs array itself rather than
      // wrapping it. ReflectASM then looks for a method with params.length parameters.
      Object ret = methodAccess.invoke(instance, method, params);

      // The result is wrapped exactly as in the fixed overloads, so a script cannot tell which
      // overload handled its call.
      return FunctionUtils.wrapReturn(ret);
    } catch (Throwable t) {
      throw t;
    }
  }
}
