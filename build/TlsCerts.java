import java.io.File;
import java.util.List;

/**
 * Makes, once, the TLS key store (server.p12) and trust store (truststore.p12, password changeit) for the
 * stand-in servers in stubs/: one key for social.example, conteudo.example and portal.example, made with keytool.
 * Run by exec-maven-plugin: java build/TlsCerts.java target/tls
 */
public class TlsCerts {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        if (new File(dir, "truststore.p12").isFile() && new File(dir, "server.p12").isFile()) return;
        dir.mkdirs();
        new File(dir, "server.p12").delete();
        new File(dir, "truststore.p12").delete();
        String kt = System.getProperty("java.home") + "/bin/keytool";
        run(dir, kt, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=social.example", "-ext", "SAN=dns:social.example,dns:conteudo.example,dns:portal.example",
                "-keystore", "server.p12", "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit");
        run(dir, kt, "-exportcert", "-rfc", "-alias", "server", "-keystore", "server.p12", "-storepass", "changeit", "-file", "server.cer");
        run(dir, kt, "-importcert", "-noprompt", "-alias", "guia-stubs", "-file", "server.cer", "-keystore", "truststore.p12",
                "-storetype", "PKCS12", "-storepass", "changeit");
    }

    static void run(File dir, String... cmd) throws Exception {
        Process p = new ProcessBuilder(List.of(cmd)).directory(dir).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + String.join(" ", cmd));
    }
}
