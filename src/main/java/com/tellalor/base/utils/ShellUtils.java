package com.tellalor.base.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.Consumer;
import java.util.concurrent.TimeUnit;

/**
 * Runs shell commands by writing them to the stdin of one sh or su process. When shellExec is set,
 * every execCmd call is delegated to it instead.
 */
public final class ShellUtils {

  /**
   * 自定义shell实现
   */
  public static ShellExec shellExec = null;

  public static void setDeferShell(ShellExec shellExec) {
    ShellUtils.shellExec = shellExec;
  }

  private ShellUtils() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * Only a confirmed root result (0) is cached. A failed check runs again on every isRoot call.
   */
  private static volatile int result = -1000;

  /**
   * Whether is root.
   *
   * @return {@code true}: yes<br>{@code false}: no
   */
  public static boolean isRoot() {
    if (result == 0) {
      return true;
    }
    // Runs id with a 2 second timeout. Either exit code 0 or uid=0 in stdout counts as root.
    CommandResult commandResult = execCmd("id", true, true, 2 * 1000);
    if (commandResult.result == 0) {
      result = 0;
      return true;
    }
    if (!TextUtils.isEmpty(commandResult.successMsg) && commandResult.successMsg.contains("uid=0")) {
      result = 0;
      return true;
    }
    return result == 0;
  }

  /**
   * Execute the command asynchronously.
   *
   * @param command The command.
   * @param isRooted True to use root, false otherwise.
   * @param callback The callback of result.
   */
  public static void execCmdAsync(final String command,
      final boolean isRooted,
      final Consumer<CommandResult> callback) {
    execCmdAsync(new String[]{command}, isRooted, true, callback);
  }

  /**
   * Execute the command asynchronously.
   *
   * @param commands The commands.
   * @param isRooted True to use root, false otherwise.
   * @param callback The callback of result.
   */
  public static void execCmdAsync(final List<String> commands,
      final boolean isRooted,
      final Consumer<CommandResult> callback) {
    execCmdAsync(commands == null ? null : commands.toArray(new String[]{}), isRooted, true,
        callback);
  }

  /**
   * Execute the command asynchronously.
   *
   * @param commands The commands.
   * @param isRooted True to use root, false otherwise.
   * @param withLog  True to return the message of result, false otherwise.
   * @param callback The callback of result.
   */
  public static void execCmdAsync(final String[] commands,
      final boolean isRooted,
      final boolean withLog,
      final Consumer<CommandResult> callback) {
    // Runs on the shared TemporaryThreadManager pool, so the callback is invoked on a pool thread.
    // If the task cannot be submitted, the callback never runs.
    TemporaryThreadManager.get().start(() -> {
      CommandResult result = execCmd(commands, isRooted, withLog);
      if (callback != null) {
        callback.accept(result);
      }
    });
  }

  /**
   * Execute the command.
   *
   * @param command The command.
   * @param isRooted True to use root, false otherwise.
   * @return 最后一个条命令最为返回结果
   */
  public static CommandResult execCmd(final String command, final boolean isRooted) {
    return execCmd(new String[]{command}, isRooted, true);
  }

  /**
   * Execute the command.
   *
   * @param commands The commands.
   * @param isRooted True to use root, false otherwise.
   * @return 最后一个条命令最为返回结果
   */
  public static CommandResult execCmd(
      final List<String> commands, final boolean isRooted) {
    return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRooted, true);
  }

  /**
   * Execute the command.
   *
   * @param commands The commands.
   * @param isRooted True to use root, false otherwise.
   * @return 最后一个条命令最为返回结果
   */
  public static CommandResult execCmd(final String[] commands,
      final boolean isRooted) {
    return execCmd(commands, isRooted, true);
  }

  /**
   * Execute the command.
   *
   * @param command The command.
   * @param isRooted True to use root, false otherwise.
   * @param needResultMsg True to return the message of result, false otherwise.
   * @return 最后一个条命令最为返回结果
   */
  public static CommandResult execCmd(final String command,
      final boolean isRooted,
      final boolean needResultMsg) {
    return execCmd(new String[]{command}, isRooted, needResultMsg);
  }

  /**
   * Execute the command.
   *
   * @param command The command.
   * @param isRooted True to use root, false otherwise.
   * @param needResultMsg True to return the message of result, false otherwise.
   * @param timeout the maximum time to wait
   * @return 最后一个条命令最为返回结果
   */
  public static CommandResult execCmd(final String command,
      final boolean isRooted,
      final boolean needResultMsg,
      final int timeout) {
    return execCmd(new String[]{command}, isRooted, needResultMsg, timeout);
  }

  /**
   * Execute the command.
   *
   * @param commands The commands.
   * @param isRooted True to use root, false otherwise.
   * @param needResultMsg True to return the message of result, false otherwise.
   * @return 最后一个条命令最为返回结果
   */
  public static CommandResult execCmd(
      final List<String> commands,
      final boolean isRooted,
      final boolean needResultMsg) {
    return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRooted,
        needResultMsg);
  }

  /**
   * Execute the command.
   *
   * @param commands The commands.
   * @param isRooted True to use root, false otherwise.
   * @param needResultMsg True to return the message of result, false otherwise.
   * @return 最后一个条命令最为返回结果
   */
  public static CommandResult execCmd(
      final String[] commands,
      final boolean isRooted,
      final boolean needResultMsg) {
    // The default timeout is 120 seconds.
    return execCmd(commands, isRooted, needResultMsg, 120 * 1000);
  }

  /**
   * Execute the command.
   *
   * @param commands The commands.
   * @param isRooted True to use root, false otherwise.
   * @param needResultMsg True to return the message of result, false otherwise.
   * @param timeout the maximum time to wait
   * @return 最后一个条命令最为返回结果
   */
  public static CommandResult execCmd(
      final String[] commands,
      final boolean isRooted,
      final boolean needResultMsg,
      final int timeout) {
    // Null or empty input returns result -1 without starting a process.
    if (commands == null || commands.length == 0) {
      return new CommandResult(-1, "", "");
    }
    if (shellExec != null) {
      return shellExec.execCmd(commands, isRooted, needResultMsg, timeout);
    }
    Process process = null;
    DataOutputStream os = null;
    InputStream successResult = null, errorResult = null;
    String successMsg = null, errorMsg = null;
    int result = -1;
    try {
      process = Runtime.getRuntime().exec(isRooted ? "su" : "sh");
      os = new DataOutputStream(process.getOutputStream());
      successResult = process.getInputStream();
      errorResult = process.getErrorStream();
      ByteArrayOutputStream successOut = new ByteArrayOutputStream();
      ByteArrayOutputStream errorOut = new ByteArrayOutputStream();
      Thread successReader = drain(successResult, successOut);
      Thread errorReader = drain(errorResult, errorOut);
      // All commands go in order to the same shell session, so state such as the working directory
      // carries over. Null entries are skipped.
      for (String command : commands) {
        if (command == null) {
          continue;
        }
        os.write(command.getBytes());
        os.writeBytes(LINE_SEP);
        os.flush();
      }
      // Without the trailing exit the shell keeps reading stdin, and the wait below would only end
      // by timeout.
      os.writeBytes("exit" + LINE_SEP);
      os.flush();

      // Process.waitFor with a timeout exists only from API 26; older versions poll through
      // waitFor below. On timeout or exception, result stays -1.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        boolean finish = process.waitFor(timeout, TimeUnit.MILLISECONDS);
        if (finish) {
          result = process.exitValue();
        }
      } else {
        if (waitFor(process, timeout, TimeUnit.MILLISECONDS)) {
          result = process.exitValue();
        }
      }
      if (waitFor(process, 0, TimeUnit.MILLISECONDS)) {
        successReader.join(timeout);
        errorReader.join(timeout);
      }
      // Output is read while the process runs, so a full pipe never blocks the shell. Each stream
      // is capped at 32 KB and decoded with the platform default charset.
      if (needResultMsg) {
        if (successOut.size() > 0) {
          successMsg = successOut.toString().trim();
        }
        if (errorOut.size() > 0) {
          errorMsg = errorOut.toString().trim();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (errorResult != null) {
        try {
          errorResult.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (successResult != null) {
        try {
          successResult.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // The process is always destroyed, which also ends a shell that outlived the timeout.
      if (process != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          process.destroyForcibly();
        } else {
          process.destroy();
        }
      }
    }
    return new CommandResult(result, successMsg, errorMsg);
  }

  /**
   * Causes the current thread to wait, if necessary, until the process represented by this Process
   * object has terminated, or the specified waiting time elapses.
   *
   * @param timeout The timeout to wait.
   * @param unit  The unit of the timeout.
   * @return {@code true} if the subprocess has exited and {@code false} if the waiting time elapsed
   * before the subprocess has exited.
   * @throws InterruptedException if the current thread is interrupted while waiting.
   */
  public static boolean waitFor(final Process process,
      final long timeout,
      final TimeUnit unit)
      throws InterruptedException {
    // Polls exitValue, which throws IllegalThreadStateException while the process is still
    // running. Each sleep is the remaining time plus 1 ms, capped at 100 ms: with 30 ms left it
    // sleeps 31 ms.
    long startNanos = System.nanoTime();
    long rem = unit.toNanos(timeout);
    do {
      try {
        process.exitValue();
        return true;
      } catch (IllegalThreadStateException ex) {
        if (rem > 0) {
          Thread.sleep(Math.min(TimeUnit.NANOSECONDS.toMillis(rem) + 1, 100));
        }
      }
      // Remaining time is recomputed from the start, so oversleeping does not accumulate.
      rem = unit.toNanos(timeout) - (System.nanoTime() - startNanos);
    } while (rem > 0);
    return false;
  }

  private static Thread drain(final InputStream in, final ByteArrayOutputStream out) {
    Thread thread = new Thread(() -> {
      byte[] buf = new byte[8192];
      int n;
      try {
        while ((n = in.read(buf)) != -1) {
          if (out.size() < 32 * 1024) {
            out.write(buf, 0, Math.min(n, 32 * 1024 - out.size()));
          }
        }
      } catch (IOException ignored) {
      }
    });
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  public static final String LINE_SEP = System.getProperty("line.separator");

  public static class CommandResult {

    public int result;
    public String successMsg;
    public String errorMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
      this.result = result;
      this.successMsg = successMsg;
      this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
      return "result: " + result + "\n" + "successMsg: " + successMsg + "\n" + "errorMsg: "
          + errorMsg;
    }
  }

  public static interface ShellExec {

    public CommandResult execCmd(final String[] commands,
        final boolean isRooted,
        final boolean needResultMsg,
        final int timeout);
  }
}
